/*
 * Makes sure upload.html exists in the HTML directory by unpacking the font.zip asset bundled with
 * the app. If the page is already there it returns true at once. Otherwise it copies the asset
 * into font.zip in that directory, unless that file already exists. It then unzips the archive
 * into the storage cache root and returns whether upload.html now exists at the expected path.
 */
package com.evrovan.reader.doggy.utils;

import com.evrovan.booklib.PathUtil;
import com.evrovan.booklib.StorageUtil;
import com.evrovan.commonlib.kits.ZipUtil;
import com.evrovan.commonlib.logger.Logger;
import com.evrovan.reader.doggy.SampleApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class FontUtil {

    public static boolean copyFontHtmlToSdcard() {
        //先检查字体解压ok！
        String htmlPath = PathUtil.getHtmlDirPath() + "/upload.html";
        File htmlFile = new File(htmlPath);
        if(htmlFile.exists()){
            return true;
        }
        //检查字体存在
        final String fontZip = PathUtil.getHtmlDirPath() + "/font.zip";
        final File fontFile = new File(fontZip);
        // An existing font.zip is reused without copying, so a zip left by an earlier call is
        // unzipped as it is.
        if(!fontFile.exists()){
            final File file = new File(PathUtil.getHtmlDirPath());
            if(!file.exists()){
                file.mkdirs();
            }
            try {
                if (!fontFile.exists()) {
                    // The file is created before the asset is opened; a failed copy removes it
                    // so later calls copy again.
                    fontFile.createNewFile();
                    try (InputStream myInput = SampleApplication.getInstance().getAssets().open("font/font.zip");
                         FileOutputStream myOutput = new FileOutputStream(fontFile)) {
                        byte[] buffer = new byte[1024];
                        int length;
                        // The loop ends when read returns -1 at end of stream; try-with-resources
                        // closes both streams even if writing fails.
                        while ((length = myInput.read(buffer)) > 0) {
                            myOutput.write(buffer, 0, length);
                        }
                    }
                }
            } catch (Exception e) {
                Logger.e(e.getMessage());
                fontFile.delete();
                return false;
            }
        }
        //解压字体
        try {
            // The archive goes to the cache root, not the HTML directory. If unzipping fails,
            // font.zip is kept, so the next call retries the unzip with the same file.
            ZipUtil.unZipFile(fontFile,StorageUtil.getCacheRootDir());
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        //检查解压结果
        if (new File(htmlPath).exists()) {
            return true;
        } else {
            return false;
        }
    }

}
