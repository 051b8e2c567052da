/*
 * Turns the current look of a view into a PNG on disk for the screens. AsyncTask runs onPreExecute
 * on the calling thread inside execute(), so the bitmap, the folder check and the new file name
 * all happen before execute() returns. doInBackground then compresses that same bitmap into that
 * same file. The two steps share the bitmap and file fields, so one Save object serves one save
 * only.
 */
package quavevo.signaturemaker;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves a picture of a view as a new PNG in the "Signature" folder on external storage. The
 * picture is taken and the file made when execute() is called, so Constants.filetosave holds its
 * path when execute() returns; the PNG is written in the background.
 */
public class Save extends AsyncTask<Void, Void, Void> {

    private final View view;
    private Bitmap bitmap;
    private File file;

    public Save(View view) {
        this.view = view;
    }

    @Override
    protected void onPreExecute() {
        // The view must already be laid out: Bitmap.createBitmap throws IllegalArgumentException
        // when the width or height is 0, as it is before the first layout pass.
        bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File folder = new File(Environment.getExternalStorageDirectory(), "Signature");
        // If a plain file named Signature exists, isDirectory() is false and mkdirs() fails, so
        // this throws and Constants.filetosave keeps its old value; the tests create such a file
        // to drive this case.
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new IllegalStateException("Can't make " + folder);
        }
        try {
            // createTempFile puts a random part between "signature" and ".png", so every save gets
            // a fresh name and earlier PNGs are never overwritten.
            file = File.createTempFile("signature", ".png", folder);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // Set before the background write, so a reader that acts right after execute() may find
        // the file empty or partly written unless the task has already run.
        Constants.filetosave = file.getAbsolutePath();
    }

    @Override
    protected Void doInBackground(Void... voids) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // A failed write removes the file, but Constants.filetosave still holds its path.
            file.delete();
        }
        return null;
    }
}
