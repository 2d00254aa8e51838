package com.belsario.business.loading.view;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 异步下载新版本任务
 */
class UpdateDownloadTask extends AsyncTask<String, Integer, String> {
    final SplashActivity activity;
    ProgressDialog progressDialog;

    UpdateDownloadTask(SplashActivity activity) {
        this.activity = activity;
    }

    /**
     * 下载进度显示
     */
    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        progressDialog.setMessage("下载中" + values[0] + "%");
    }

    @Override
    protected String doInBackground(String... params) {
        RandomAccessFile renewhFile = null;
        InputStream is = null;
        String fileName = null;
        try {
            URL url = new URL(params[0]);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(5000);
            conn.setRequestProperty("Accept-Language", "zh-CN");
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setRequestProperty("Connetion", "Keep-Alive");
            conn.setRequestMethod("GET");
            conn.setRequestProperty("User-Agent", "NetFox");
            is = conn.getInputStream();
            int length = conn.getContentLength();
            String urlString = url.toString();
            fileName = urlString.substring(urlString.lastIndexOf("/") + 1);
            File file = new File(activity.getDownloadDir() + fileName);
            if (file.exists()) {
                file.delete();
            }
            //创建文件写入流
            renewhFile = new RandomAccessFile(activity.getDownloadDir() + fileName, "rw");
            int len = 0;
            int total = 0;
            byte[] data = new byte[20 * 1024];
            while ((len = is.read(data)) != -1) {
                renewhFile.write(data, 0, len);
                total += len;
                float percent = (float) total / length * 100;
                int progress = (int) percent;
                publishProgress(progress);
            }
        } catch (Exception e) {
            e.printStackTrace();
            fileName = null;
        } finally {
            try {
                if (renewhFile != null) {
                    renewhFile.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return fileName;
    }


    /**
     * 安装应用
     */
    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (result == null) {
            return;
        }
        File file = new File(activity.getDownloadDir() + result);
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file),
                "application/vnd.android.package-archive");
        activity.startActivity(intent);
    }

    /**
     * 显示下载提示框
     */
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("正在更新，请稍候...");
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(true);
        progressDialog.show();
    }

}
