package sense.support.v1.Tools;

import android.content.Context;

import java.io.File;

public abstract class AbstractFileCache {

    /**
     * getCacheDir is abstract and is called from this constructor, so a subclass's own fields are
     * not yet set when it runs.
     */
    public AbstractFileCache(Context context) {
        dirString = getCacheDir(context);
        FileHelper.createDirectory(dirString);
    }

    private String dirString;

    /**
     * 获取要保存的目录
     * @param context
     * @return
     */
    public abstract String getCacheDir(Context context);

    /**
     * 获取完整的保存路径
     * @param name
     * @param context
     * @return
     */
    public abstract String getSavePath(String name, Context context);

    /**
     * 获取文件对象
     * @param name
     * @param context
     * @return
     */
    public File getFile(String name, Context context){
        return new File(getSavePath(name,context));
    }

    /**
     * 清空所有内容
     */
    public void clear(){
        FileHelper.deleteDirectory(dirString);
    }
}
