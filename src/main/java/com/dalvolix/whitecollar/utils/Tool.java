/*
 * Holds two separate static helpers. saveBitmapFile writes a bitmap to disk. getCompressBitmap
 * reads a content Uri in two passes (bounds first, then a subsampled decode), scales the result
 * into the requested box, and re-encodes it as JPEG at falling quality until a size target is met.
 */
package com.dalvolix.whitecollar.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Picture helpers for the profile photo upload.
 */
public class Tool {

    /**
     * Writes the bitmap as a JPEG to path and returns that file.
     */
    public static File saveBitmapFile(Bitmap bitmap, String path) {
        File file = new File(path);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return file;
    }

    /**
     * Loads the picture at uri scaled down to fit reqWidth x reqHeight, then lowers its JPEG
     * quality by qualityStep until it takes no more than maxSizeKb (or the quality reaches
     * qualityStep), and returns the result. Returns null if the picture cannot be read.
     */
    public static Bitmap getCompressBitmap(Context context, Uri uri, int maxSizeKb, int reqWidth, int reqHeight, int qualityStep) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            InputStream in = context.getContentResolver().openInputStream(uri);
            // With inJustDecodeBounds set, no pixels are decoded; only outWidth and outHeight are
            // filled in.
            BitmapFactory.decodeStream(in, null, options);
            in.close();

            int sampleSize = 1;
            // Doubles the sample size while the next halving still covers the target box. For
            // example, a 4000x3000 picture with a 1000x1000 box stops at sampleSize 2, because
            // 3000/4 = 750 is below 1000, and decodes at 2000x1500.
            while (options.outWidth / (sampleSize * 2) >= reqWidth && options.outHeight / (sampleSize * 2) >= reqHeight) {
                sampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sampleSize;
            in = context.getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            if (bitmap == null) {
                return null;
            }

            if (bitmap.getWidth() > reqWidth || bitmap.getHeight() > reqHeight) {
                // Using the smaller ratio keeps the aspect ratio. Continuing the example, min(0.5,
                // 0.667) = 0.5 gives 1000x750.
                float scale = Math.min((float) reqWidth / bitmap.getWidth(), (float) reqHeight / bitmap.getHeight());
                Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                        Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
                // createScaledBitmap may return the same object when the size is unchanged, so the
                // source is recycled only when a new bitmap was made.
                if (scaled != bitmap) {
                    bitmap.recycle();
                }
                bitmap = scaled;
            }

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int quality = 100;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            // kB is integer division, so up to 1023 extra bytes pass. The loop stops before
            // quality would fall below qualityStep: with a step of 10 it tries 100, 90 and so on
            // down to 10.
            while (baos.size() / 1024 > maxSizeKb && quality - qualityStep >= qualityStep) {
                quality -= qualityStep;
                baos.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            }
            // Quality 100 means no re-encoding was needed, so the scaled bitmap is returned as it
            // is. Otherwise the JPEG bytes are decoded into a new bitmap that carries the
            // compression loss, and the scaled one is recycled.
            if (quality == 100) {
                return bitmap;
            }
            byte[] bytes = baos.toByteArray();
            Bitmap result = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            bitmap.recycle();
            return result;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
