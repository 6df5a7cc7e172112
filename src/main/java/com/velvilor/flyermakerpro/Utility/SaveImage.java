/*
 * Saves what the sticker layout shows as a PNG file on external storage, doing the file write on a
 * background task. SaveNow renders the layout into its drawing cache and passes that bitmap to
 * saveImageInSdCard. That method shows a progress dialog, writes the file off the UI thread and,
 * back on the UI thread, reports the result and releases the cache. After a successful write it
 * has the media scanner index the file and opens SavedShow with the file's URI. The cache bitmap
 * must stay alive until onPostExecute, because the background write reads it.
 */
package com.velvilor.flyermakerpro.Utility;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.velvilor.flyermakerpro.SavedShow;
import com.xiaopo.flying.sticker.StickerLayout;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class SaveImage {
    Context mContext;
    RelativeLayout drawingCanvas;
    StickerLayout stickerLayout;
    public SaveImage(Context mContext, RelativeLayout drawingCanvas,StickerLayout stickerLayout) {
        this.mContext = mContext;
        this.drawingCanvas = drawingCanvas;
        this.stickerLayout=stickerLayout;
    }

    public void SaveNow(){
        // The cache stays enabled after this method returns; onPostExecute disables and destroys
        // it once the file is written.
        stickerLayout.setDrawingCacheEnabled(true);

        stickerLayout.buildDrawingCache(true);

        Bitmap bitmap = stickerLayout.getDrawingCache();
        try {
            saveImageInSdCard(bitmap);
        } catch (IOException e){
            e.printStackTrace();
        }
    }
    private void saveImageInSdCard(final Bitmap bitmap) throws IOException {
        class Save extends AsyncTask<Void, Void, File> {
            ProgressDialog dialog;

            @Override
            protected void onPreExecute() {
                dialog = new ProgressDialog(mContext);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setMessage("Saving In Progress");
                dialog.show();
            }
            @Override
            protected File doInBackground(Void... params) {
                // The folder is "Flyer Maker" under the external storage root, created with any
                // missing parents on the first save.
                File direct = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "Flyer Maker");
                if (!direct.exists()) direct.mkdirs();
                // The file name is the current time in milliseconds plus ".png".
                File mediaFile = new File(direct, System.currentTimeMillis() + ".png");
                try (FileOutputStream fileOut = new FileOutputStream(mediaFile)) {
                    // PNG is lossless, so the quality value 80 has no effect on the output.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 80, fileOut);
                    fileOut.flush();
                } catch (FileNotFoundException e) {
                    Log.e("ERROR: ", " FIle Not Found");
                    // A null result tells onPostExecute to show the failure toast and skip the
                    // scan and the navigation.
                    return null;
                } catch (IOException e){
                    Log.e("ERROR: ", "FIle UNKNOWN ERROR");
                    e.printStackTrace();
                    return null;
                }
                return mediaFile;
            }

            @Override
            protected void onPostExecute(File mediaFile) {
                dialog.dismiss();
                Toast.makeText(mContext, mediaFile == null ? "Picture Not Saved" : "Picture Saved Successfully", Toast.LENGTH_SHORT).show();
                // These cleanup steps run whether the save succeeded or failed.
                stickerLayout.setDrawingCacheEnabled(false);
                stickerLayout.destroyDrawingCache();
                stickerLayout.setLocked(false);
                if (mediaFile == null) return;

                /*Below, Media Scanner scans files in SD Card*/
                mContext.sendBroadcast(new Intent (Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(mediaFile)));
                // SavedShow receives the saved file's location as a URI string under the
                // SAVED_FILE key.
                Intent intent = new Intent(mContext, SavedShow.class);
                intent.putExtra("SAVED_FILE",Uri.fromFile(mediaFile).toString());
                mContext.startActivity(intent);
            }
        }

        // execute must be called on the UI thread; onPreExecute runs there before the write
        // starts.
        new Save().execute();
    }

}
