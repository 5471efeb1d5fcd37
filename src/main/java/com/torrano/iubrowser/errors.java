/*
 * Crash screen reached through CustomActivityOnCrash. It takes the crash details from the
 * launching intent, DES-encrypts them and shows the ciphertext as uppercase hex, so the report can
 * be copied as text. Its buttons continue into MainActivity after a five-second notice, try an
 * external group-join link, open the about, settings and favorites screens, or start an update
 * check on a worker thread. checkUpdates reads a JSON array of version entries and posts either an
 * update dialog or a "latest version" toast to the UI thread, so it can be called from any thread.
 */
package com.torrano.iubrowser;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;

import com.torrano.iu.R;

import app.common.util.helper.ViewUtils;
import app.browser.ui.UpdateDialogRunnable;
import app.browser.ui.UpdateCheckErrorsRunnable;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class errors extends AppCompatActivity {
    /**
     * Kept as a field so the worker thread's UI runnable can cancel the dialog shown by the
     * continue button.
     */
    public ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);//错误提示页面
        setContentView(R.layout.activity_errors);
        getSupportActionBar().hide();
        Switch sw1=findViewById(R.id.beifenxuanze);
        SharedPreferences prefs = getSharedPreferences("mydata", MODE_PRIVATE);//读入内存
        TextView textView = findViewById(R.id.err);
        // Full crash report carried in the intent that started this screen.
        String str = CustomActivityOnCrash.getAllErrorDetailsFromIntent(this, getIntent());
         // GBK encoding is used, so each Chinese character takes two bytes of the cleartext.
         byte[] bytes2= str.getBytes(Charset.forName("GBK"));
           String hexStr="";
            byte[] last = null;
            try {
                // The same eight-byte array is used both as the DES key and as the CBC
                // initialization vector, and is read with the platform default charset.
                byte[] key = "CHANGEME".getBytes();
                IvParameterSpec zeroIv = new IvParameterSpec(key);
                DESKeySpec dks = new  DESKeySpec(key);
                SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
                SecretKey secretKey = keyFactory.generateSecret(dks);
                Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
                cipher.init(Cipher.ENCRYPT_MODE, secretKey, zeroIv);//DES加密

                // PKCS5 padding always adds 1 to 8 bytes, so 13 input bytes give 16 ciphertext
                // bytes and 16 input bytes give 24.
                last = cipher.doFinal(bytes2);
            } catch (Throwable e) {
                e.printStackTrace();
            }
                StringBuffer hexString = new StringBuffer();
                // Each byte becomes two uppercase hex digits, so 16 bytes display as 32
                // characters. Masking with 0xFF turns byte -1 into 255 ("FF"), and byte 10 gives
                // "a", padded to "0A".
                for (int x = 0; x < last.length; x++) {
                    String sha = Integer.toHexString(0xFF & last[x]);
                    if (sha.length() == 1) {//length为1，补一个“0”
                        sha = "0" + sha;
                    }
                    hexString.append(sha.toUpperCase());//拼接
                }
                hexStr= hexString.toString();
        textView.setText(hexStr);

        Button but = (Button) findViewById(R.id.bu11111);
        but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressDialog = new ProgressDialog(errors.this);
                progressDialog.setMessage("只有qq群有后续更新！\n加群方式：设置->关于iu......");
                progressDialog.setCancelable(false);
                progressDialog.show();//显示加群说明
                // The wait runs on a new thread so the UI stays responsive while the
                // non-cancelable dialog is shown.
                new Thread(new Runnable() {

                    public void run() {
                        try {
                            Thread.sleep(5000);//延迟启动活动
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // The preference is written on the worker thread before the UI step is
                        // posted.
                        ViewUtils.saveInt(prefs,"版本",2109120);
                        // The dialog and the activity start must run on the main thread, so they
                        // are posted back with runOnUiThread.
                        runOnUiThread(new Runnable() {
                            public void run() {
                                progressDialog.cancel();
                                final Intent intent = new Intent(errors.this, MainActivity.class);
                                startActivity(intent);
                            }
                        });
                    }
                }).start();
            }
        });

        Button qqGroupButton = findViewById(R.id.more);
        qqGroupButton.setOnClickListener(new View.OnClickListener() {//加群
            @Override
            public void onClick(View v) {
                Intent intent2 = new Intent();
                intent2.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3DexampleGroupKey"));
                // If no installed app handles this link, startActivity throws and the toast below
                // is shown instead.
                try {
                    startActivity(intent2);
                } catch (Exception e) {
                    Toast.makeText(errors.this, "未知错误，请自行添加QQ群:123456789或者添加开发者QQ987654321", Toast.LENGTH_LONG).show();
                }
            }
        });

        Button aboutButton = findViewById(R.id.bu6);
        aboutButton.setOnClickListener(new View.OnClickListener() {//关于
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(errors.this, aboutActivity.class);//新建活动启动方式方式
                startActivity(intent);//启动活动
            }
        });

        Button but16=(Button)findViewById(R.id.bu1);
        but16.setOnClickListener(new View.OnClickListener() {//设置
            @Override
            public void onClick(View v) {
                Intent intl=new Intent(errors.this,setActiviybeifen.class);
                startActivity(intl);
            }
        });

        Button but17=findViewById(R.id.bu2);
        but17.setOnClickListener(new View.OnClickListener() {//收藏夹
            @Override
            public void onClick(View v) {
                Intent intl=new Intent(errors.this,shoucangjiaactivity.class);
                startActivity(intl);
            }
        });

        Button but18=findViewById(R.id.bu8);
        but18.setOnClickListener(new View.OnClickListener() {//更新
            @Override
            public void onClick(View v) {
                // The update check runs on its own thread and receives this activity as its
                // context.
                new Thread(new UpdateCheckErrorsRunnable(errors.this)).start();//加载开启更新的线程
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                // Only a first result that is present and not granted counts as denied. An empty
                // result array falls through to the success toast and closes the screen.
                if (grantResults.length > 0
                        && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "获取权限失败，请重新尝试或者前往设置手动授予！", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, "已获取存储权限，感谢信任！", Toast.LENGTH_SHORT).show();
                    finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Each array element must carry name (the link), id (the version label), version and why. A
     * missing key throws JSONException, which ends the loop after the earlier elements have been
     * handled.
     */
    public void checkUpdates(String strfile) {
        //软件版本更新检测
        try {
            JSONArray jsonArray = new JSONArray(strfile);
            for (int i = 0; i < jsonArray.length(); i++) {//一个json对象
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                final String link = jsonObject.getString("name");
                final String versionName = jsonObject.getString("id");
                double version = jsonObject.getDouble("version");
                final String updateMessage = jsonObject.getString("why");
                // Any version above 1 counts as newer: 1.5 posts the update dialog, while 1.0
                // posts the toast.
                if (version > 1) {
                    runOnUiThread(new UpdateDialogRunnable(this, versionName,updateMessage,link));
                } else {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(errors.this, "已是最新版本！", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();//捕获json解析异常
        }
    }
}
