package com.seltavex.zhelizhu.launcher.api.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.view.View;

import com.seltavex.zhelizhu.launcher.api.R;
import com.seltavex.zhelizhu.launcher.api.tools.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Bottom popup to take a photo or pick one from the album. The page starts the intents it is given
 * and passes the results back (displayImage / handleImgeOnKitKat / handleImageBeforeKitKat); the
 * chosen image arrives as a file through CameraAlbumListener.
 */
public class CameraAlbumPopWindow extends BasePopView {

    private CameraAlbumListener albumListener;
    private CameraStartListener startListener;
    private File photoFile;

    public CameraAlbumPopWindow(Context context, CameraAlbumListener albumListener, CameraStartListener startListener) {
        super(context, R.layout.pw_camera_album);
        this.albumListener = albumListener;
        this.startListener = startListener;
        setAnimationStyle(R.style.PopUpWindowAnim);
    }

    @Override
    public void initContentView(View view) {
        view.findViewById(R.id.tv_Camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Prefers the external cache and falls back to internal storage. The fixed name
                // means each new shot overwrites the last. displayImage() reads this field, so it
                // must be set before the intent goes out.
                photoFile = new File(mContext.getExternalCacheDir() != null ? mContext.getExternalCacheDir() : mContext.getCacheDir(), "head_image.jpg");
                // The camera app writes to a file:// uri, which needs the VM policy that allows it.
                StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                // The page starts this intent for a result and must call displayImage() when the
                // camera returns.
                startListener.takePhoto(intent);
            }
        });
        view.findViewById(R.id.tv_Album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                // The page starts this intent and passes the returned data to handleImgeOnKitKat
                // or handleImageBeforeKitKat.
                startListener.openAlbum(intent);
            }
        });
        view.findViewById(R.id.tv_Cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * 拍照返回
     */
    public void displayImage() {
        // photoFile stays null until the camera item has been tapped in this popup.
        if (photoFile != null && photoFile.exists()) {
            albumListener.successCallBack(photoFile);
        } else {
            ToastUtils.showShort("获取图片失败");
        }
    }

    /**
     * 相册返回 (4.4及以上)
     */
    public void handleImgeOnKitKat(Intent data) {
        // Both Android versions share one path, because handleImage accepts any file or content
        // uri.
        handleImage(data);
    }

    /**
     * 相册返回 (4.4以下)
     */
    public void handleImageBeforeKitKat(Intent data) {
        handleImage(data);
    }

    /**
     * Copies the picked image (any file or content uri) into the cache and hands that file on.
     */
    private void handleImage(Intent data) {
        Uri uri = data == null ? null : data.getData();
        // The name is fixed, so each pick overwrites the previous copy. A listener that keeps the
        // file must use it before the next pick.
        File file = new File(mContext.getCacheDir(), "album_image.jpg");
        if (uri != null) {
            // Both streams are closed even when the copy fails. Opening the output creates or
            // truncates the file first.
            try (InputStream in = mContext.getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(file)) {
                if (in == null) {
                    // A provider can return a null stream; this is handled like a read error.
                    throw new IOException("no stream for " + uri);
                }
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                // The listener is called only after the whole image has been copied.
                albumListener.successCallBack(file);
                return;
            } catch (IOException e) {
                // falls through to the failure toast
            }
        }
        // Reached on missing data, a missing uri or any I/O error.
        ToastUtils.showShort("获取图片失败");
    }

    public interface CameraAlbumListener {
        void successCallBack(File file);
    }

    public interface CameraStartListener {
        void takePhoto(Intent intent);

        void openAlbum(Intent intent);
    }
}
