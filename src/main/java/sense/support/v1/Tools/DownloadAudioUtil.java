/*
 * Downloads a URL into a CSWB folder on external storage and returns the local path. The file is
 * named after the last path segment of the URL. If a file with that name already exists, its path
 * is returned without any network access.
 */
package sense.support.v1.Tools;

import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;

public class DownloadAudioUtil {

    public DownloadAudioUtil(){
    }

    /**
     * Download the file to local.
     *
     * @param url The source path
     * @return The local saved path string
     */
    public static String download(String url) throws Exception {
        //分析文件名
        String extString = Environment.getExternalStorageDirectory() + "/CSWB/";
        File dir = new File(extString);
        if (!dir.exists()) {
            // mkdir creates only this last level, so the external storage directory itself must
            // already exist.
            dir.mkdir();
        }
        String[] temp = url.split("/");
        String filename = extString + temp[temp.length-1];
        File file = new File(filename);
        //如果文件已存在则直接返回
        if (file.exists()){
            return filename;
        }
        byte[] buffer = new byte[1024];
        try{
            //创建URL对象
            URL urlobj=new URL(url);
            InputStream inputStream=urlobj.openStream();//创建URL的流对象
            OutputStream outputStream = new FileOutputStream(file);//创建要存放的文件对象
            int len;
            // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
            while((len=inputStream.read(buffer))!=-1){
                outputStream.write(buffer, 0, len);//将数据写到文件中--循环完成后文件写入完成
            }
            outputStream.close();
            inputStream.close();
        }catch (MalformedURLException ex){
            System.out.println("创建URL对象失败");
            throw ex;
        }catch (java.io.FileNotFoundException ex){
            System.out.println("无法加载文件");
            throw ex;
        }catch (java.io.IOException ex){
            System.out.println("获取连接失败");
            // This branch deletes the partly written file, so a later call does not return it as
            // already downloaded.
            file.delete();
            throw ex;
        }
        return filename;
    }
}
