/*
 * Downloads chapter content for a book as a zip stream and writes each entry to that chapter's
 * local file. downloadContent builds the request, runs it on the calling thread and records the
 * outcome in a ContentDataResult. parseHeader may replace the OK status using the detail-status
 * header, and parseBody unpacks the zip only when the status is still OK. syncDownloadContent
 * calls it directly, while asyncDownloadContent runs it on the background pool and passes the
 * result to a listener. One instance and one OkHttpClient are shared by all callers.
 */
package com.evrovan.booklib.net;

import android.text.TextUtils;

import com.evrovan.booklib.PathUtil;
import com.evrovan.booklib.book.BookManager;
import com.evrovan.booklib.net.model.ContentDataResult;
import com.evrovan.booklib.net.model.LinkStatus;
import com.evrovan.commonlib.threadpool.ExecutorSupplier;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ContentDownloader {


    public interface ContentDownloadListener{
        void onContentDownloadFinish(ContentDataResult contentDataResult);
    }

    private static ContentDownloader sContentDownloader=new ContentDownloader();
    /**
     * A separate OkHttp client with default settings, used for every content request.
     */
    private final OkHttpClient okHttpClient = new OkHttpClient();
    //错误码,有特殊处理的
    public static final int RETURN_ERR = 505;
    /**
     * Values the server sends in the detail-status header; parseHeader maps each one to a
     * LinkStatus.
     */
    public static final int RETURN_NOTBUY = 601;
    public static final int RETURN_NOTLOGIN = 602;
    public static final int RETURN_WRONGTOKEN = 603;
    public static final int RETURN_NOBOOK = 604;
    public static final int RETURN_SERVER_ERR = 605;

    private ContentDownloader(){

    }


    public static ContentDownloader getInstance(){
        return sContentDownloader;
    }

    /**
     * Blocks the calling thread for the whole request and the zip extraction.
     */
    public ContentDataResult syncDownloadContent(String bookId,String startChapterMd5,int count) {
        return ContentDownloader.getInstance().downloadContent(bookId,startChapterMd5,count);
    }


    /**
     * The download runs on the background task pool. The listener, if non-null, receives a result
     * that always carries a status instead of an exception.
     */
    public void asyncDownloadContent(final String bookId, final String startChapterMd5, final int count, final ContentDownloadListener contentDownloadListener) {
        ExecutorSupplier.getInstance().forBackgroundTasks().submit(new ExecutorSupplier.CallbackResultRunnable<ContentDataResult>() {
            @Override
            public ContentDataResult doInBackground() {
                return ContentDownloader.getInstance().downloadContent(bookId,startChapterMd5,count);
            }

            @Override
            public void onResult(ContentDataResult data) {
                if(contentDownloadListener!=null){
                    contentDownloadListener.onContentDownloadFinish(data);
                }
            }
        });
    }

    /**
     * Example URL: bookId "b1", md5 "m" and count 3 give ".../download?bkey=b1&md5=m&count=3",
     * followed by one "&key=value" per user-info entry, with keys and values appended exactly as
     * they are.
     */
    private ContentDataResult downloadContent(@javax.annotation.Nonnull String bookId, @javax.annotation.Nonnull String startChapterMd5, @javax.annotation.Nonnull int count){
        Map<String, String> userInfo = BookManager.getInstance().getUserInfo();

        // Create request for remote resource.
        StringBuilder builder = new StringBuilder();
        builder.append(Api.API_CHAPTER_CONTENT_URL)
                .append("?bkey=").append(bookId)
                .append("&md5=").append(startChapterMd5)
                .append("&count=").append(count);

        for (Map.Entry<String, String> entry : userInfo.entrySet()) {
            builder.append("&").append(entry.getKey())
                    .append("=").append(entry.getValue());
        }
        String url = builder.toString();
        Request request = new Request.Builder()
                .url(url)
                .build();

        Call call = okHttpClient.newCall(request);
        // The result is created before the call, so every path, exceptions included, returns one
        // tagged with bookId.
        ContentDataResult contentDataResult=new ContentDataResult();
        contentDataResult.setBookId(bookId);
        Response response = null;
        try {
            response = call.execute();
            if (response.isSuccessful()) {
                //请求成功
                contentDataResult.setStatus(LinkStatus.STATUS_OK);
                // parseHeader can only overwrite this status. Checking it afterwards shows whether
                // the header reported a purchase, login, token or server problem.
                parseHeader(response,contentDataResult);
                if(contentDataResult.getStatus()==LinkStatus.STATUS_OK){
                    //请求状态码是正常的 则继续下载文件
                    parseBody(response,contentDataResult);
                }
            } else {


                // A non-2xx HTTP reply is reported as a plain download error, and neither the
                // header nor the body is read.
                contentDataResult.setStatus(LinkStatus.ERROR_DOWNLOAD);
            }
        } catch (IOException e) {
            e.printStackTrace();
            contentDataResult.setStatus(LinkStatus.ERROR_DOWNLOAD);
        } catch (SDException e) {
            // parseBody sets ERROR_CHECK_SDCARD before throwing, but this catch replaces it with
            // ERROR_SD_CARD, which is the status callers see.
            contentDataResult.setStatus(LinkStatus.ERROR_SD_CARD);
        } finally {
            // Closing the response releases the connection on every path, including when parseBody
            // stops early.
            if (response != null) {
                response.close();
            }
        }
        return contentDataResult;
    }


    private void parseHeader(@javax.annotation.Nonnull Response response,@javax.annotation.Nonnull ContentDataResult contentDataResult){
        // A missing or empty header leaves the status as the caller set it.
        String buyStatus=response.headers().get("detail-status");
        if (!TextUtils.isEmpty(buyStatus)){
            int code=Integer.parseInt(buyStatus);
            // Only 505 and 601 to 605 change the status. For example, 600 or 606 falls through, so
            // the body is still parsed.
            if(((code>600)&&(code<606))||(code==505)){
                switch (code){
                    case RETURN_SERVER_ERR:
                    case RETURN_ERR:{
                        //505、605错误
                        contentDataResult.setStatus(LinkStatus.ERROR_DOWNLOAD_ERROR);
                        break;
                    }
                    case RETURN_NOBOOK:{
                        //no book
                        contentDataResult.setStatus(LinkStatus.ERROR_DOWNLOAD_NOBOOK);
                        break;
                    }
                    case RETURN_NOTBUY:{
                        //未购买
                        contentDataResult.setStatus(LinkStatus.ERROR_DOWNLOAD_UN_PAIED);
                        break;
                    }
                    case RETURN_NOTLOGIN:{
                        //未登录
                        contentDataResult.setStatus(LinkStatus.ERROR_DOWNLOAD_UN_LOGIN);
                        break;
                    }
                    case RETURN_WRONGTOKEN:{
                        //token错误
                        contentDataResult.setStatus(LinkStatus.ERROR_DOWNLOAD_WRONG_TOKEN);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Reads the zip entries in order. Each entry is written to the chapter path plus "_start",
     * then renamed to the chapter path, and its chapter key is added to the result's content list.
     * An IOException partway through sets ERROR_DOWNLOAD but keeps the chapters already written
     * and listed.
     */
    private void parseBody(@javax.annotation.Nonnull Response response,@javax.annotation.Nonnull ContentDataResult contentDataResult) throws SDException {
        long all = 0L;
        ZipInputStream inputStream = new ZipInputStream(
                response.body().byteStream());
        ZipEntry zipEntry;
        List<String> bkeyList = null;

        // One 1 MiB buffer is reused for every entry.
        byte[] buffer = new byte[1024 * 1024];
        try {
            while ((zipEntry = inputStream.getNextEntry()) != null) {
                // The list is created on the first entry, so a zip with no entries leaves the
                // result's content list unset.
                if (bkeyList == null)
                    bkeyList = new ArrayList<String>();

                String chapterMD5 = null;
                // 跳过 lf.txt
                if (!(TextUtils.isEmpty(zipEntry.getName())
                        || !zipEntry.getName().equals("lf.txt"))) {
                    // Reached only when the name is non-empty and exactly lf.txt; empty names and
                    // all other names go on to be treated as chapters.
                    continue;
                }

                // The chapter key is the first 32 characters of the entry name; anything after
                // them is dropped.
                chapterMD5 = zipEntry.getName().substring(0, 32);
                // A name holding a separator would put the chapter file outside the book's folder.
                if (chapterMD5.contains(File.separator)) {
                    continue;
                }

                // The final chapter path; the "_start" suffix marks a file that is still being
                // written.
                String orgName = PathUtil.getChapterContentPath(contentDataResult.getBookId(), chapterMD5);
                String startName = orgName + "_start";

                //文件下载完成后，会将文件名变成末命名文件，
                ///dir/bkey/_chapter_content_xxxxxx_start"
                File tempFile =  new File(startName);
                // Creates the book folder and an empty temp file if needed. If the file still does
                // not exist, storage is treated as unusable and the whole extraction stops with
                // SDException.
                if (!tempFile.exists()) {
                    new File(tempFile.getParent()).mkdirs();
                    tempFile.createNewFile();
                }
                if(!tempFile.exists()){
                    contentDataResult.setStatus(LinkStatus.ERROR_CHECK_SDCARD);
                    throw new SDException();
                }


                // Opening the stream truncates any temp file left earlier for this chapter.
                FileOutputStream outputStream = new FileOutputStream(tempFile);
                try {
                    int len = 0;
                    // read returns -1 at the end of the current entry, so this loop copies only
                    // that entry's bytes.
                    while ((len = inputStream.read(buffer)) > 0) {
                        outputStream.write(buffer, 0,len);
                        all = all + len;
                    }
                } finally {
                    outputStream.close();
                }

                // The rename comes only after the entry is fully copied, so the chapter path
                // receives the data in one step.
                tempFile.renameTo(new File(orgName));
                bkeyList.add(chapterMD5);

                // Setting the same list after each entry keeps the result current if a later entry
                // fails.
                contentDataResult.setContentList(bkeyList);
            }
        } catch (IOException e) {
            e.printStackTrace();
            contentDataResult.setStatus(LinkStatus.ERROR_DOWNLOAD);
        }
    }

}
