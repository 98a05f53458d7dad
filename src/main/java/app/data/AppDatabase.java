package app.data;

import android.content.Context;

import io.objectbox.BoxStore;

import java.io.File;

import app.data.entity.ObjectBoxModel;
import app.ui.helper.FileUtils;
import app.ui.helper2.PrefsUtil;

public class AppDatabase {

    public static BoxStore boxStore;

    public static void init(Context context) {
        // The old directory is deleted only while the flag is unset; the flag is stored
        // afterwards, so later calls keep the files.
        final boolean isDeleted = PrefsUtil.getBoolean(context, "is_delete", false);
        if (!isDeleted) {
            // 删除旧数据库
            final String absolutePath = context.getFilesDir().getAbsolutePath() + "/objectbox";
            FileUtils.delete(new File(absolutePath));
            PrefsUtil.putBoolean(context, "is_delete", true);
        }
        final io.objectbox.BoxStoreBuilder builder = ObjectBoxModel.builder();
        builder.androidContext(context);
        boxStore = builder.build();
    }

    public static BoxStore getBoxStore() {
        if (boxStore == null) {
            // Thrown on every call made before init.
            throw new IllegalArgumentException("You must call init() method in application onCreate");
        }
        return boxStore;
    }

    public static <T> io.objectbox.Box<T> getBox(Class<T> clazz) {
        return getBoxStore().boxFor(clazz);
    }

}
