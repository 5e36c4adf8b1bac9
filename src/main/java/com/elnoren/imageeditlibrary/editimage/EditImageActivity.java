package com.elnoren.imageeditlibrary.editimage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.elnoren.mobile.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 编辑图片：读入 "file_path" 的图片，可旋转，保存到 "extra_output"。
 * 返回 "save_file_path"（保存的路径）、"image_is_edit"（是否改过）和 "resultType"（所点菜单项的文字）。
 * "showMenu" 为 1 时以 "menuItem" 中的各项代替"完成"按钮。
 */
public class EditImageActivity extends Activity {

    public static final String FILE_PATH = "file_path";
    public static final String EXTRA_OUTPUT = "extra_output";
    public static final String SAVE_FILE_PATH = "save_file_path";
    public static final String IMAGE_IS_EDIT = "image_is_edit";

    public String filePath;
    public String outputPath;
    public Bitmap bitmap;
    public int rotation;
    public ImageView imageView;

    /**
     * 打开编辑页，编辑后的图片写到 outputPath
     */
    public static void start(Activity context, int mode, String editImagePath, String outputPath, int requestCode) {
        if (TextUtils.isEmpty(editImagePath)) {
            return;
        }
        Intent intent = new Intent(context, EditImageActivity.class);
        intent.putExtra(FILE_PATH, editImagePath);
        intent.putExtra(EXTRA_OUTPUT, outputPath);
        intent.putExtra("mode", mode);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_image);
        Intent intent = getIntent();
        filePath = intent.getStringExtra(FILE_PATH);
        outputPath = intent.getStringExtra(EXTRA_OUTPUT);
        if (TextUtils.isEmpty(outputPath)) {
            outputPath = filePath;
        }
        imageView = (ImageView) findViewById(R.id.edit_image_view);
        String background = intent.getStringExtra("backgroundcolor");
        if (!TextUtils.isEmpty(background)) {
            try {
                imageView.setBackgroundColor(Color.parseColor(background));
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        bitmap = TextUtils.isEmpty(filePath) ? null : BitmapFactory.decodeFile(filePath);
        if (bitmap == null) {
            Toast.makeText(this, R.string.image_edit_load_failed, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        imageView.setImageBitmap(bitmap);
        findViewById(R.id.edit_image_rotate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rotate();
            }
        });
        Button save = (Button) findViewById(R.id.edit_image_save);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveAndFinish(null);
            }
        });
        ArrayList<String> menuItems = intent.getStringArrayListExtra("menuItem");
        if (intent.getIntExtra("showMenu", 0) == 1 && menuItems != null && !menuItems.isEmpty()) {
            save.setVisibility(View.GONE);
            LinearLayout menu = (LinearLayout) findViewById(R.id.edit_image_menu);
            for (final String item : menuItems) {
                Button button = new Button(this);
                button.setText(item);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        saveAndFinish(item);
                    }
                });
                menu.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            }
        }
    }

    public void rotate() {
        Matrix matrix = new Matrix();
        matrix.postRotate(90);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        rotation = (rotation + 90) % 360;
        imageView.setImageBitmap(bitmap);
    }

    /**
     * 写出图片并返回结果；写出失败时不返回结果
     */
    public void saveAndFinish(String resultType) {
        File out = new File(outputPath);
        if (out.getParentFile() != null) {
            out.getParentFile().mkdirs();
        }
        boolean png = getIntent().getIntExtra("returnImageType", 0) == 1;
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(out);
            bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, fos);
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, R.string.image_edit_load_failed, Toast.LENGTH_SHORT).show();
            return;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        Intent data = new Intent();
        data.putExtra(SAVE_FILE_PATH, out.getAbsolutePath());
        data.putExtra(IMAGE_IS_EDIT, rotation != 0 || resultType != null);
        data.putExtra("resultType", resultType);
        setResult(RESULT_OK, data);
        finish();
    }
}
