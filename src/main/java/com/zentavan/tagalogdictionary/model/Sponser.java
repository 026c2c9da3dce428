/*
 * Mirrors a structure that holds a list under sponser, where each entry has six string fields:
 * description, image, link, name, title and a web flag. Only getters and setters, with no logic.
 */
package com.zentavan.tagalogdictionary.model;

import java.util.List;

public class Sponser {
    /**
     * Stays null until set, so callers must handle a missing list.
     */
    private List<SponserBean> sponser;

    public List<SponserBean> getSponser() {
        return sponser;
    }

    public void setSponser(List<SponserBean> sponser) {
        this.sponser = sponser;
    }

    /**
     * Static nested, so entries can be created without an enclosing Sponser instance.
     */
    public static class SponserBean {
        private String SPONSER_DESCRIPTION;
        private String SPONSER_IMAGE;
        private String SPONSER_LINK;
        private String SPONSER_NAME;
        private String SPONSER_TITLE;
        /**
         * Kept as text rather than a boolean, so callers compare whatever string value it was
         * given.
         */
        private String SPONSER_WEB_FLAG;

        public String getSPONSER_DESCRIPTION() {
            return SPONSER_DESCRIPTION;
        }

        public String getSPONSER_IMAGE() {
            return SPONSER_IMAGE;
        }

        public String getSPONSER_LINK() {
            return SPONSER_LINK;
        }

        public String getSPONSER_NAME() {
            return SPONSER_NAME;
        }

        public String getSPONSER_TITLE() {
            return SPONSER_TITLE;
        }

        public String getSPONSER_WEB_FLAG() {
            return SPONSER_WEB_FLAG;
        }

        public void setSPONSER_DESCRIPTION(String SPONSER_DESCRIPTION) {
            this.SPONSER_DESCRIPTION = SPONSER_DESCRIPTION;
        }

        public void setSPONSER_IMAGE(String SPONSER_IMAGE) {
            this.SPONSER_IMAGE = SPONSER_IMAGE;
        }

        public void setSPONSER_LINK(String SPONSER_LINK) {
            this.SPONSER_LINK = SPONSER_LINK;
        }

        public void setSPONSER_NAME(String SPONSER_NAME) {
            this.SPONSER_NAME = SPONSER_NAME;
        }

        public void setSPONSER_TITLE(String SPONSER_TITLE) {
            this.SPONSER_TITLE = SPONSER_TITLE;
        }

        public void setSPONSER_WEB_FLAG(String SPONSER_WEB_FLAG) {
            this.SPONSER_WEB_FLAG = SPONSER_WEB_FLAG;
        }
    }
}
