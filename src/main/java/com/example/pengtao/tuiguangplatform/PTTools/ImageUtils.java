/*
 * Crops a bitmap to a centred circle, either alone or shown in an ImageView and stored as the
 * user's icon, and shrinks image files into JPEGs. Compression works in three steps: a bounds-only
 * decode reads the size, a power-of-two sample size decodes a smaller bitmap that still covers the
 * target box, and a final scale brings it within the box before it is written at quality 80.
 */
package com.example.pengtao.tuiguangplatform.PTTools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.widget.ImageView;

import com.example.pengtao.tuiguangplatform.UserCenter.UserInfor;

import java.io.FileOutputStream;

/**
 * 图片处理
 */
public class ImageUtils {

    /*
    裁剪成圆形(取中间的正方形)
     */
    public static Bitmap getCircleCornerBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int size = Math.min(width, height);
        // Centres the square: a 400x300 bitmap gives size 300, left 50 and top 0.
        int left = (width - size) / 2;
        int top = (height - size) / 2;

        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // Clears to transparent so the corners outside the circle stay transparent.
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        // SRC_IN keeps the bitmap only where the circle was already drawn, so the circle must be
        // drawn before this mode is set.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, new Rect(left, top, left + size, top + size), new Rect(0, 0, size, size), paint);
        return output;
    }

    /*
    用户头像: 裁剪成圆形显示, 并保存为当前用户的头像
     */
    public static void setUserCircleBitmap(ImageView imageView, Bitmap bitmap) {
        Bitmap circleBitmap = getCircleCornerBitmap(bitmap);
        imageView.setImageBitmap(circleBitmap);
        UserInfor.getInstance().setUsericon(circleBitmap);
    }

    /*
    压缩图片(长边不超过1280)保存到destPath, 成功返回destPath, 失败返回null
     */
    public static String compressImage(String srcPath, String destPath) {
        return compressImage(srcPath, 1280, 1280, destPath);
    }

    /*
    压缩图片到width*height以内, 保存到destPath(jpg), 成功返回destPath, 失败返回null
     */
    public static String compressImage(String srcPath, int width, int height, String destPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Fills only outWidth and outHeight without allocating pixels; for an unreadable file the
        // second decode returns null and the method returns null.
        BitmapFactory.decodeFile(srcPath, options);

        // 采样后仍不小于目标尺寸
        float maxRatio = Math.max((float) options.outWidth / width, (float) options.outHeight / height);
        int sampleSize = 1;
        // Largest power of two not above the ratio: a 4000x3000 file into 1280x1280 has ratio
        // 3.125, so sampleSize 2 decodes 2000x1500.
        while (sampleSize * 2 <= maxRatio) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        if (bitmap == null) {
            return null;
        }

        // Continuing the example, scale is min(0.64, 0.853) = 0.64, giving 1280x960; a scale of 1
        // or more leaves the bitmap unchanged, so images are never enlarged.
        float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        if (scale < 1) {
            // At least 1 pixel per side, because createScaledBitmap rejects a zero width or
            // height.
            int newWidth = Math.max(1, Math.round(bitmap.getWidth() * scale));
            int newHeight = Math.max(1, Math.round(bitmap.getHeight() * scale));
            bitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
        }

        try {
            FileOutputStream out = new FileOutputStream(destPath);
            boolean isSuccess = bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.close();
            return isSuccess ? destPath : null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
