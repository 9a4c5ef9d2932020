/*
 * Sends string fields and files to one URL as a single multipart/form-data POST and reports
 * whether the server answered 200. upload returns false without connecting when both maps are
 * empty. Otherwise doUpload opens the connection, writes every form field part, then every file
 * part streamed from disk, then the closing delimiter, and reads the status code. Every part
 * shares the fixed boundary declared in the Content-Type header. The response stream and
 * connection are closed on the success, failure and exception paths.
 */
package com.netease.neliveplayer.proxy.log;

import com.netease.neliveplayer.util.ConnectionUtil;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class MultipartUploader {

    private String url;

    private Map<String, String> formFields = new HashMap<>();
    private Map<String, String> fileFields = new HashMap<>();


    /**
     * Both maps are copied, so later changes by the caller have no effect; a null map leaves that
     * set empty.
     */
    public MultipartUploader(String url, Map<String, String> formFields, Map<String, String> fileFields) {
        if (fileFields != null)
            this.fileFields.putAll(fileFields);
        this.url = url;
        if (formFields != null)
            this.formFields.putAll(formFields);
    }

    private boolean hasFormFields() {
        boolean result = false;
        if (this.formFields.size() > 0) {
            result = true;
        } // 判断是否有普通字段需要上传
        return result;
    }

    private boolean hasFileFields() {
        boolean result = false;
        if (this.fileFields.size() > 0) {
            result = true;
        } // 判断是否有文件字段需要上传
        return result;
    }


    /**
     * Each field becomes a delimiter line, a Content-Disposition header with its name, a blank
     * line and the value, each ended by CRLF. For example, key type with value 1 gives the
     * delimiter, then name="type", an empty line, and then 1.
     */
    private String buildFormFieldsBody() {
        StringBuilder sb = new StringBuilder();
        if (hasFormFields()) {
            Iterator it = this.formFields.keySet().iterator(); //keySet()可以返回一个Map中key值的集合的视图
            while (it.hasNext()) {
                String key = (String) it.next();
                String formField = new StringBuffer().append("-----------------------------7df2ad12508cc").append("\r\n").append("Content-Disposition: form-data; name=\"" + key + "\"").append("\r\n").append("\r\n").append(this.formFields.get(key) + "\r\n").toString();
                //添加name为key，value = formFields.get(key)的参数
                sb.append(formField);
            }
        }
        return sb.toString();
    }

    public boolean upload() {
        boolean nothingToUpload;
        // The two checks decide both whether to connect at all and which sections doUpload writes.
        if (hasFormFields() || hasFileFields()) {
            nothingToUpload = false;
        } else {
            nothingToUpload = true;
        } // 判断是否需要上传
        if (nothingToUpload) {
            return false;
        } // 不需要上传直接返回
        else {
            return doUpload(hasFileFields(), hasFormFields());
        }
    }

    private boolean doUpload(boolean isFile, boolean isForm) {
        boolean success = false;
        Throwable error;
        HttpURLConnection connection = null;
        try {
            HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(this.url).openConnection(); //创建 URL 对象
            try {
                httpURLConnection.setDoOutput(true);
                httpURLConnection.setDoInput(true); //允许输入输出流
                httpURLConnection.setUseCaches(false);
                httpURLConnection.setConnectTimeout(5000); //设置连接超时时间
                httpURLConnection.setReadTimeout(5000);  //设置从主机读取数据超时
                httpURLConnection.setRequestMethod("POST"); //设置请求方法为POST
                ConnectionUtil.configure(httpURLConnection);
                httpURLConnection.setRequestProperty("Charset", "utf-8"); //设置编码为utf-8
                httpURLConnection.setRequestProperty("connection", "Keep-Alive");
                // The boundary declared here must match the one used by the delimiter lines
                // written below.
                httpURLConnection.setRequestProperty("Content-Type", "multipart/form-data;boundary=---------------------------7df2ad12508cc");
                // POST最后的数据总是以 "--+BOUNDARY+--"结尾
                // 实例化一个DataOutputStream 对象，用于向urlConnection输出数据。
                DataOutputStream dos = new DataOutputStream(httpURLConnection.getOutputStream());
                // Form text, like every other string in the body, is written with the platform
                // default charset.
                if (isForm) {
                    // 获取普通字段传递的数据格式
                    String formData = buildFormFieldsBody();
                    // 写数据
                    dos.write(formData.getBytes());
                }
                if (isFile) {
                    StringBuffer tempBuffer;
                    String filePath;
                    String modespliter;
                    // 获取文件字段的文件路径,读取文件内容通过dos写入
                    Iterator it = this.fileFields.keySet().iterator();
                    while (it.hasNext()) {
                        String key = (String) it.next();
                        tempBuffer = new StringBuffer("");
                        filePath = this.fileFields.get(key);
                        // The filename sent is the text after the last slash: /a/b/logs.zip gives
                        // logs.zip.
                        modespliter = filePath.substring(filePath.lastIndexOf("/") + 1);
                        String result = tempBuffer.append("-----------------------------7df2ad12508cc").append("\r\n").append("Content-Disposition: form-data; name=\"" + key + "\"; filename=\"" + modespliter + "\"").append("\r\n").append("Content-Type:application/octet-stream;charset=utf-8").append("\r\n").append("\r\n").toString();
                        //写数据
                        dos.write(result.getBytes());
                        FileInputStream fis = new FileInputStream(new File(this.fileFields.get(key)));
                        try {
                            // Each file is streamed in 10000-byte chunks until read returns -1, so
                            // it is never held whole in memory.
                            byte[] b = new byte[10000];
                            for (int len = fis.read(b); len != -1; len = fis.read(b)) {
                                dos.write(b, 0, len);
                            }
                            // CRLF closes the file part before the next delimiter or the final
                            // one.
                            dos.write("\r\n".getBytes());
                        } finally {
                            // Closed in finally so a write failure to the connection still
                            // releases the file.
                            fis.close();
                        }
                    }
                }
                //写结尾，并flush、close
                dos.write("-----------------------------7df2ad12508cc--\r\n".getBytes());
                // The delimiter with a trailing -- written just above ends the whole body; flush
                // and close then send it.
                dos.flush();
                dos.close();
                // Only status 200 counts as success; any other code, including other 2xx codes,
                // returns false.
                if (httpURLConnection.getResponseCode() == 200) {
                    success = true;
                } else {
                    success = false;
                } // 返回上传状态
                if (!success) {
                    httpURLConnection.disconnect();
                }
                // On both outcomes the response stream is closed and the connection released;
                // errors there are only printed, and on failure disconnect has already run once.
                if (httpURLConnection != null) {
                    try {
                        httpURLConnection.getInputStream().close();
                    } catch (Exception closeError) {
                        closeError.printStackTrace();
                    }
                    try {
                        httpURLConnection.disconnect();
                    } catch (Exception disconnectError) {
                        disconnectError.printStackTrace();
                    }
                }
            } catch (Exception e) {
                // An Exception while configuring, writing or reading the status is printed and the
                // connection is cleaned up. success stays false, so the method returns false.
                error = e;
                connection = httpURLConnection;
                try {
                    error.printStackTrace();
                    if (connection != null) {
                        try {
                            connection.getInputStream().close();
                        } catch (Exception closeError) {
                            closeError.printStackTrace();
                        }
                        try {
                            connection.disconnect();
                        } catch (Exception disconnectError) {
                            disconnectError.printStackTrace();
                        }
                    }
                } catch (Throwable cleanupError) {
                    // If that cleanup itself throws, it is attempted again and the throwable is
                    // passed on.
                    if (connection != null) {
                        try {
                            connection.getInputStream().close();
                        } catch (Exception closeError) {
                            closeError.printStackTrace();
                        }
                        try {
                            connection.disconnect();
                        } catch (Exception disconnectError) {
                            disconnectError.printStackTrace();
                        }
                    }
                    throw cleanupError;
                }
            } catch (Throwable fatalError) {
                // Throwables that are not Exceptions, such as Errors, are cleaned up and rethrown
                // to the caller.
                connection = httpURLConnection;
                if (connection != null) {
                    try {
                        connection.getInputStream().close();
                    } catch (Exception closeError) {
                        closeError.printStackTrace();
                    }
                    try {
                        connection.disconnect();
                    } catch (Exception disconnectError) {
                        disconnectError.printStackTrace();
                    }
                }
                throw fatalError;
            }
        } catch (Exception openError) {
            // Failures from building the URL or opening the connection, and Exceptions rethrown
            // above, end here with false.
            error = openError;
            error.printStackTrace();
            return success;
        }
        return success;
    }
}
