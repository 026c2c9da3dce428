// Stand-in for Play services' vision TextRecognizer (not served): each frame's grayscale plane is
// written as a PGM image and read by Debian's tesseract (package tesseract-ocr); the words of its
// TSV output are joined per block into TextBlocks with their bounding boxes.
package com.google.android.gms.vision.text;

import android.content.Context;
import android.graphics.Rect;
import android.util.Log;
import android.util.SparseArray;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public class TextRecognizer extends Detector<TextBlock> {

    private TextRecognizer() {
    }

    @Override
    public SparseArray<TextBlock> detect(Frame frame) {
        SparseArray<TextBlock> blocks = new SparseArray<>();
        File image = null;
        try {
            image = File.createTempFile("frame", ".pgm");
            try (OutputStream out = new FileOutputStream(image)) {
                out.write(("P5\n" + frame.getWidth() + " " + frame.getHeight() + "\n255\n").getBytes(StandardCharsets.US_ASCII));
                ByteBuffer data = frame.getGrayscaleImageData().duplicate();
                data.rewind();
                byte[] gray = new byte[frame.getWidth() * frame.getHeight()];
                data.get(gray);
                out.write(gray);
            }
            // Needs a tesseract executable on the PATH and reads its TSV from standard output,
            // where Play services recognizes text on the device.
            Process process = new ProcessBuilder("tesseract", image.getPath(), "stdout", "tsv").start();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
                String line;
                int lastLine = -1;
                while ((line = reader.readLine()) != null) {
                    // level page block paragraph line word left top width height conf text
                    String[] cols = line.split("\t");
                    if (cols.length < 12 || !cols[0].equals("5") || cols[11].trim().isEmpty()) {
                        continue;
                    }
                    int block = Integer.parseInt(cols[2]);
                    int left = Integer.parseInt(cols[6]), top = Integer.parseInt(cols[7]);
                    Rect word = new Rect(left, top, left + Integer.parseInt(cols[8]), top + Integer.parseInt(cols[9]));
                    TextBlock old = blocks.get(block);
                    if (old == null) {
                        blocks.put(block, new TextBlock(cols[11].trim(), word));
                    } else {
                        int lineKey = Integer.parseInt(cols[3]) * 1000 + Integer.parseInt(cols[4]);
                        word.union(old.getBoundingBox());
                        blocks.put(block, new TextBlock(old.getValue() + (lineKey == lastLine ? " " : "\n") + cols[11].trim(), word));
                    }
                    lastLine = Integer.parseInt(cols[3]) * 1000 + Integer.parseInt(cols[4]);
                }
            }
            process.waitFor();
        } catch (Exception e) {
            Log.e("TextRecognizer", "tesseract failed", e);
        } finally {
            if (image != null) {
                image.delete();
            }
        }
        return blocks;
    }

    public static class Builder {
        public Builder(Context context) {
        }

        public TextRecognizer build() {
            return new TextRecognizer();
        }
    }
}
