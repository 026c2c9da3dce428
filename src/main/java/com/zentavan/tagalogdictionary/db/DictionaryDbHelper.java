/*
 * Serves an English–Hindi word table named Dictionary from a SQLite file called fontFileName.
 * prepareDatabase creates that file once by copying the asset at font/ plus that name into the
 * app's database folder. The constructor must run first because it sets the static databasePath,
 * which the copy, the existence check and openDatabase all use to build the file path. Reads map
 * each cursor row positionally (English, Hindi, Id, then Fav when selected) into model objects and
 * close the cursor, while writes put the same four columns.
 */
package com.zentavan.tagalogdictionary.db;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.zentavan.tagalogdictionary.model.DBModel;
import com.zentavan.tagalogdictionary.model.ListItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class DictionaryDbHelper extends SQLiteOpenHelper {

    public static String fontFileName = "taglogfont.ttf";
    public static String databasePath = null;
    private Context context;
    private SQLiteDatabase database;

    public DictionaryDbHelper(Context context) {
        // Version 1 with empty onCreate and onUpgrade means the helper never builds or migrates
        // tables, so the schema comes only from the copied file.
        super(context, fontFileName, null, 1);
        this.context = context;
        StringBuilder databasePathBuilder = new StringBuilder();
        // Only the parent folder of where a database of this name would live is kept, and the
        // trailing slash lets callers append the file name directly.
        databasePathBuilder.append(context.getDatabasePath(fontFileName).getParent());
        databasePathBuilder.append("/");
        databasePath = databasePathBuilder.toString();
    }

    /**
     * Copies in 1 KB chunks, replacing any file at the target; try-with-resources closes both
     * streams even when a read or write throws.
     */
    private void copyFontFromAssets() throws IOException {
        AssetManager assetManager = this.context.getAssets();
        String outputFile = databasePath + fontFileName;
        try (InputStream input = assetManager.open("font/" + fontFileName);
             OutputStream output = new FileOutputStream(outputFile)) {
            byte[] buffer = new byte[1024];
            int length;
            while ((length = input.read(buffer)) > 0) {
                output.write(buffer, 0, length);
            }
            output.flush();
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * ORDER BY random() with LIMIT 1 lets SQLite pick one row, so the list holds at most one entry
     * and its first entry is returned.
     */
    public DBModel getRandomWord() {
        SQLiteDatabase db = this.getReadableDatabase();
        List<DBModel> dbModelsList = new ArrayList<>();
        Cursor cursor = db.query("Dictionary", new String[]{"English", "Hindi", "Id", "Fav"}, null, null, null, null, "random()", "1");
        if (cursor != null && cursor.moveToFirst()) {
            do {
                DBModel dbModel = new DBModel(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3));
                dbModelsList.add(dbModel);
                Log.e("randomspell", "=>" + cursor.getString(0) + cursor.getString(1) + cursor.getString(2));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return dbModelsList.get(0);
    }


    /**
     * Opens the file as a second connection kept in the database field for close();
     * CREATE_IF_NECESSARY makes an empty file rather than failing when none exists.
     */
    public boolean openDatabase() throws SQLException {
        String mPath = databasePath + fontFileName;
        database = SQLiteDatabase.openDatabase(mPath, null, SQLiteDatabase.CREATE_IF_NECESSARY);
        return database != null;
    }


    /**
     * Matches the row by Id and rewrites all four columns from the item, so English and Hindi are
     * replaced too, not only Fav; the connection is closed afterwards.
     */
    public void updateItem(ListItem listItem) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("English", listItem.EnglishWord);
        values.put("Hindi", listItem.HindiWord);
        values.put("Fav", listItem.Fav);
        values.put("Id", listItem.WordId);
        Log.i("result", "=>" + listItem.WordId);
        db.update("Dictionary", values, "Id = ?", new String[]{String.valueOf(listItem.WordId)});
        db.close();
        Log.i("result", "Update record Successfully");
    }

    /**
     * SQLiteDatabase.insert returns -1 on a constraint conflict instead of throwing.
     */
    public void insertItem(ListItem listItem) {
        SQLiteDatabase db = this.getWritableDatabase();
        getRandomWords().size();
        ContentValues values = new ContentValues();
        values.put("English", listItem.EnglishWord);
        values.put("Hindi", listItem.HindiWord);
        values.put("Fav", listItem.Fav);
        values.put("Id", listItem.WordId);
        db.insert("Dictionary", null, values);
        db.close();
        Log.i("result", "add record Successfully");
    }

    /**
     * Only the file's presence at databasePath plus fontFileName is checked, not its contents.
     */
    public boolean databaseExists() {
        String mPath = databasePath + fontFileName;
        File mFile = new File(mPath);
        return mFile.exists();
    }

    @Override
    public synchronized void close() {
        if (database != null) {
            database.close();
        }
        super.close();
    }


    public void prepareDatabase() throws IOException {
        if (!databaseExists()) {
            // Opening and closing the helper first makes SQLiteOpenHelper create the database
            // folder and an empty file, which the copy then overwrites.
            this.getReadableDatabase();
            this.close();
            try {
                copyFontFromAssets();
                Log.e("DB", "createDatabase font created");
            } catch (IOException mIOException) {
                // The IOException is rethrown as an Error, which a catch of Exception won't
                // intercept.
                throw new Error("ErrorCopyingDataBase");
            }
        }
    }

    /**
     * Returns rows whose Fav is 1 or 2; SQLite matches the lower-case table name to Dictionary
     * because identifiers ignore case.
     */
    public List<ListItem> getFavoriteItems() {
        SQLiteDatabase db = this.getReadableDatabase();
        List<ListItem> listItems = new ArrayList<>();
        Cursor cursor = db.query("dictionary", new String[]{"English", "Hindi", "Id", "Fav"}, "Fav =? OR Fav =?", new String[]{"1", "2"}, null, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            do {
                ListItem listItem = new ListItem(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3));
                listItems.add(listItem);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return listItems;
    }


    /**
     * Returns up to 10 rows whose English starts with the prefix; Fav isn't selected, so it stays
     * null. An empty prefix gives the pattern %, which matches every row, and SQLite's LIKE
     * ignores ASCII case, so "app" also finds "Apple".
     */
    public List<ListItem> searchByPrefix(String prefix) {

        List<ListItem> listItems = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query("Dictionary", new String[]{"English", "Hindi", "Id"}, "English  LIKE ?", new String[]{prefix + "%"}, null, null, null, "10");
        if (cursor != null && cursor.moveToFirst()) {
            do {
                ListItem listItem = new ListItem(cursor.getString(0), cursor.getString(1), cursor.getString(2));
                listItems.add(listItem);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return listItems;


    }

    /**
     * Runs the same query as searchByPrefix, but an exception during the query or the cursor reads
     * is printed and the rows collected so far are returned.
     */
    public List<ListItem> searchByPrefixQuietly(String key) {
        List<ListItem> listItems = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        try {
            Cursor cursor = db.query("Dictionary", new String[]{"English", "Hindi", "Id"}, "English  LIKE ?", new String[]{key + "%"}, null, null, null, "10");
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    ListItem listItem = new ListItem(cursor.getString(0), cursor.getString(1), cursor.getString(2));
                    listItems.add(listItem);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return listItems;
    }

    /**
     * Returns up to five random rows including Fav, or fewer when the table holds fewer.
     */
    public List<ListItem> getRandomWords() {
        SQLiteDatabase db = this.getReadableDatabase();
        List<ListItem> listItems = new ArrayList<>();
        Cursor cursor = db.query("Dictionary", new String[]{"English", "Hindi", "Id", "Fav"}, null, null, null, null, "random()", "5");
        if (cursor != null && cursor.moveToFirst()) {
            do {
                ListItem listItem = new ListItem(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3));
                listItems.add(listItem);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return listItems;
    }


}
