/*
 * Static helpers run against the player's current activity: a database path under the app's files
 * directory, the default locale's language, a Play in-app review that init prepares and
 * openEvaluation shows, and opening a URL with a view intent. An instance method also reads a
 * key-value SQLite table into a JSON-style string.
 */
package com.unity3d.player;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.Log;

import com.google.android.play.core.review.ReviewInfo;
import com.safedk.android.utils.Logger;

import java.util.Locale;

public class Helper {
    private static com.google.android.play.core.review.ReviewManager reviewManager;
    private static ReviewInfo reviewInfo;

    public static String GetJavaSFileURL(){
        // Only builds the path; no file is created or checked here.
        String path = UnityPlayer.currentActivity.getFilesDir().getAbsolutePath() + "/jsb.sqlite";
        Log.d("存档","新路径:" + path);
        return path;
    }

    public static String getLanguageName(){
        // Gives the language code alone, such as "en", with no country part.
        return Locale.getDefault().getLanguage();
    }

    /**
     * 初始化应用评分
     */
    public static void init() {
        reviewManager = com.google.android.play.core.review.ReviewManagerFactory.create(UnityPlayer.currentActivity);
        com.google.android.play.core.tasks.Task<ReviewInfo> task = reviewManager.requestReviewFlow();
        Log.d("LOG_TAG", "进入评分初始化");
        // The result arrives asynchronously, so openEvaluation called right after init may still
        // find reviewInfo null. init must run first in any case, because openEvaluation uses
        // reviewManager.
        task.addOnCompleteListener(completedTask -> {
            if (completedTask.isSuccessful()) {
                //获取ReviewInfo并准备启动Flow流程
                reviewInfo = completedTask.getResult();
                Log.d("LOG_TAG", "评分初始化成功");
            } else {
                Log.d("LOG_TAG:评分初始", completedTask.toString());
            }
        });
    }

    /**
     * 应用评分
     */
    public static void openEvaluation() {
        // Until init()'s review request has succeeded there is no reviewInfo, and the review is
        // skipped.
        if (reviewInfo == null) {
            return;
        }
        com.google.android.play.core.tasks.Task<Void> task = reviewManager.launchReviewFlow(UnityPlayer.currentActivity, reviewInfo);
        Log.d("LOG_TAG", "执行评分弹窗打开");
        // The outcome of the review flow is not used.
        task.addOnCompleteListener(result -> {
        });
    }

    public static void openUrl( String url) {
        // The intent is started directly, and startActivity throws if no activity can handle it.
        Uri uri = Uri.parse(url);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(uri);
        startActivityLogged(UnityPlayer.currentActivity, intent);
    }

    public String ReadOldArchive(String path)
    {
        // openOrCreateDatabase creates an empty database when none exists at path, and the query
        // on table data then throws because the table is missing.
        SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(path,null);
        Cursor cursor = database.rawQuery("SELECT * FROM data",null);
        int count = cursor.getCount();
        int index = 0;
        // Builds the object by concatenation, with column 0 as the key and column 1 as the value.
        // Rows (a, 5) and (b, "x") give {"a":"5","b":"x"}. Keys are not escaped.
        String resultStr = "{";
        while (cursor.moveToNext()){
            String name  = cursor.getString(0);
            // A null value is read as an empty one.
            String value = cursor.isNull(1) ? "" : cursor.getString(1);
            // A value starting with a double quote is inserted as is.
            if(value.startsWith("\"")){
                String s = "\"" + name + "\":" + value;
                resultStr += s;
            }else
            {
                resultStr += "\"" + name + "\":\"" + value.replace("\"","\\\"") + "\"";
            }
            // A comma follows every entry except the last, based on the row count; zero rows give
            // {}.
            if(index != count -1)
                resultStr += ",";
            index++;
        }
        cursor.close();
        database.close();
        return resultStr + "}";
    }

    public static void startActivityLogged(Activity activity, Intent intent)
    {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        // The log line is written before this check, and a null intent starts nothing.
        if(intent == null){
            return;
        }
        activity.startActivity(intent);
    }
}
