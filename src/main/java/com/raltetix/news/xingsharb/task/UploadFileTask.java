/*
 * Uploads a local file to a file service in three phases, all posted to the same endpoint.
 * Operation type 1 sends the name and size and gets back a file id, a block count, a starting
 * block index and a block size; type 3 sends each block Base64-encoded; type 4 closes the upload
 * and returns the file URL, which becomes the task result. A null response at any phase, or an
 * exception while reading, ends the task with null.
 */
package com.raltetix.news.xingsharb.task;

import android.content.Context;
import android.os.AsyncTask;

import com.raltetix.news.xingsharb.net.ApiAccessor;
import com.raltetix.news.xingsharb.net.data.FileServiceStatusResult;
import com.raltetix.news.xingsharb.net.data.FileUploadParam;
import com.thoughtworks.xstream.core.util.Base64Encoder;
import com.totyu.lib.util.FileUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;

public class UploadFileTask extends AsyncTask<String, Void, String> {
private static final String TAG = UploadFileTask.class.getName();
private Context mContext;

public UploadFileTask(Context context) {
    mContext = context;
}

@Override
protected String doInBackground(String... params) {
    // params[0] is the file path; a missing path or a directory makes the task return null.
    File file = new File(params[0]);
    if (file.exists() && file.isFile()) {
        String shortname = FileUtils.getFileFullNameByPath(file.getPath());
        ApiAccessor apiAccessor = new ApiAccessor(mContext);

        FileUploadParam fileUploadParam = new FileUploadParam();
        fileUploadParam.setOperationType(1);
        fileUploadParam.setFileSize(file.length());
        fileUploadParam.setFileName(shortname);

        FileServiceStatusResult fileServiceStatusResult = apiAccessor.execute("http://files.newsapp.example:9008" + "/api/FileService/FileUpload?format=xml", fileUploadParam, FileServiceStatusResult.class);
        if (fileServiceStatusResult == null) {
            return null;
        }
        String fileId = fileServiceStatusResult.getData().getFileId();
        int blockCount = fileServiceStatusResult.getData().getBlockCount();
        // The block loop counts up from this server-given index until it reaches blockCount.
        int currentBlock = fileServiceStatusResult.getData().getBlockIndex();
        int bufferSize = fileServiceStatusResult.getData().getBlockSize();

        BufferedInputStream bin = null;
        try {
            bin = new BufferedInputStream(new FileInputStream(file));
            Base64Encoder encoder = new Base64Encoder();

            while (currentBlock < blockCount) {
                int total = 0;
                // A fresh buffer for each block, sized to the server's block size.
                byte[] buffer = new byte[bufferSize];

                // fill the buffer until it is full or the stream ends
                int size;
                // A single read may return fewer bytes than asked for, so reads repeat until the
                // buffer is full or the stream ends.
                while ((size = bin.read(buffer, total, buffer.length - total)) != -1) {
                    total += size;
                    if (total >= buffer.length) {
                        break;
                    }
                }

                // A block is sent only when bytes were read, and currentBlock advances only after
                // such a send.
                if (total > 0) {
                    fileUploadParam = new FileUploadParam();
                    fileUploadParam.setOperationType(3);
                    fileUploadParam.setFileId(fileId);
                    fileUploadParam.setBlockIndex(currentBlock);
                    // BlockSize is always the server's value, while Data holds the exact bytes.
                    // For a 1000-byte file with 400-byte blocks, three blocks carry 400, 400 and
                    // 200 bytes, and the last is trimmed with Arrays.copyOf.
                    fileUploadParam.setBlockSize(bufferSize);
                    fileUploadParam.setData(encoder.encode(total < buffer.length ? Arrays.copyOf(buffer, total) : buffer));

                    fileServiceStatusResult = apiAccessor.execute("http://files.newsapp.example:9008" + "/api/FileService/FileUpload?format=xml", fileUploadParam, FileServiceStatusResult.class);

                    if (fileServiceStatusResult == null) {
                        return null;
                    }
                    currentBlock++;
                }
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (bin != null) {
                try {
                    bin.close();
                } catch (IOException e) {
                }
            }
        }

        // The closing request carries only the file id, with no data.
        fileUploadParam = new FileUploadParam();
        fileUploadParam.setOperationType(4);
        fileUploadParam.setFileId(fileId);

        fileServiceStatusResult = apiAccessor.execute("http://files.newsapp.example:9008" + "/api/FileService/FileUpload?format=xml", fileUploadParam, FileServiceStatusResult.class);

        // The URL from this final response is what doInBackground returns to onPostExecute.
        return fileServiceStatusResult == null ? null : fileServiceStatusResult.getData().getFileUrl();
    }
    return null;
}
}
