/*
 * Lazily created, process-wide wrapper around the SpeechSynthesizer SDK. init creates a folder on
 * external storage and copies the two model files from assets into it when they are missing. It
 * then configures the shared synthesizer with keys, model paths, speaker, speed, volume and mix
 * mode, and starts it in MIX mode. speak, pause, resume and stop delegate to that synthesizer, so
 * init must run first. The class registers itself as the synthesizer listener and forwards speech
 * start and finish to one static BaiduSpeakListener.
 */
package com.tj.androidres;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;
import android.util.Log;

import com.baidu.tts.client.SpeechError;
import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.SpeechSynthesizerListener;
import com.baidu.tts.client.TtsMode;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class BaiduTTSUtilsSingleton implements SpeechSynthesizerListener {

    private static final String TAG = "BaiduTTSUtilsSingleton";
    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed object
     * to other threads.
     */
    private static volatile BaiduTTSUtilsSingleton instance;

    private static final String APPID = "YOUR_APP_ID";
    private static final String APIKEY = "YOUR_API_KEY";
    private static final String SECRETKEY = "YOUR_SECRET_KEY";

    /**
     * Resolved once at class load; both model files are copied here and read from here.
     */
    private static final String SAMPLE_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/baiduTTS/";
    private static final String TEXT_MODEL_NAME = "bd_etts_text.dat";
    private static final String SPEECH_FEMALE_MODEL_NAME = "bd_etts_speech_female.dat";
    private SpeechSynthesizer mSpeechSynthesizer;

    /**
     * Static, so setBsListener replaces the listener for every caller. When it is null, start and
     * finish events are not forwarded.
     */
    private static BaiduSpeakListener bsListener;

    private BaiduTTSUtilsSingleton() {
    }

    public static BaiduTTSUtilsSingleton getInstance() {
        if (instance == null) {
            synchronized (BaiduTTSUtilsSingleton.class) {
                // The second check inside the lock stops two threads that both saw null from each
                // creating an instance.
                if (instance == null) {
                    instance = new BaiduTTSUtilsSingleton();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        //创建文件夹
        File uFile = new File(SAMPLE_DIR);
        // The folder must exist before copying, because FileOutputStream does not create parent
        // directories.
        if (!uFile.exists()) {
            uFile.mkdirs();
        }
        //复制文件
        File textFile = new File(SAMPLE_DIR + TEXT_MODEL_NAME);
        // Each model is copied only when absent, so later init calls reuse files already on
        // storage.
        if (!textFile.exists()) {
            copyAssetsFile2SDCard(context, TEXT_MODEL_NAME, SAMPLE_DIR + TEXT_MODEL_NAME);
        }
        File speechFile = new File(SAMPLE_DIR + SPEECH_FEMALE_MODEL_NAME);
        if (!speechFile.exists()) {
            copyAssetsFile2SDCard(context, SPEECH_FEMALE_MODEL_NAME, SAMPLE_DIR + SPEECH_FEMALE_MODEL_NAME);
        }

        mSpeechSynthesizer = SpeechSynthesizer.getInstance();

        mSpeechSynthesizer.setContext(context);
        mSpeechSynthesizer.setSpeechSynthesizerListener(this);
        mSpeechSynthesizer.setApiKey(APIKEY, SECRETKEY);
        mSpeechSynthesizer.setAppId(APPID);
        // These paths point at the copies made above, so the copy step must come before initTts.
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_TTS_TEXT_MODEL_FILE, SAMPLE_DIR + TEXT_MODEL_NAME);
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE, SAMPLE_DIR + SPEECH_FEMALE_MODEL_NAME);
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_SPEAKER, "0");
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_SPEED, "6");
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_VOLUME, "9");
        // 增加混合模式参数设置 ---——高音质  high-quality 低延迟 low-latency  网络优先 mix-network
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_MIX_MODE, SpeechSynthesizer.MIX_MODE_HIGH_SPEED_NETWORK);

        // initTts runs last so that every parameter set above is in effect when the engine starts.
        mSpeechSynthesizer.initTts(TtsMode.MIX);
    }

    /**
     * 合成并播放
     */
    public void speak(String x) {
        int result = mSpeechSynthesizer.speak(x);
        // A negative return is an SDK error code. It is only logged and never returned or thrown.
        if (result < 0) {
            Log.e(TAG, "error,please look up error code = " + result +
                    " in doc or URL:http://yuyin.baidu.com/docs/tts/122 ");
        }
    }

    public void pause() {
        mSpeechSynthesizer.pause();
    }

    public void resume() {
        mSpeechSynthesizer.resume();
    }

    public void stop() {
        mSpeechSynthesizer.stop();
    }

    //释放资源
    public void release() {
        // The null check lets release run even when init never did.
        if (mSpeechSynthesizer != null) {
            mSpeechSynthesizer.release();
        }
    }

    /**
     * Synthesis and progress callbacks are ignored; only playback start and finish reach the
     * listener.
     */
    @Override
    public void onSynthesizeStart(String s) {

    }

    @Override
    public void onSynthesizeDataArrived(String s, byte[] bytes, int i) {

    }

    @Override
    public void onSynthesizeFinish(String s) {

    }

    @Override
    public void onSpeechStart(String s) {
        if (bsListener != null) {
            bsListener.speakBegin();//开始发声
        }
    }

    @Override
    public void onSpeechProgressChanged(String s, int i) {

    }

    @Override
    public void onSpeechFinish(String s) {
        if (bsListener != null) {
            bsListener.speakComplete();//发声结束
        }
    }

    @Override
    public void onError(String s, SpeechError speechError) {
        // Errors are only logged, and the listener gets no speakComplete for them.
        Log.e("onError", "语音出错" + speechError.description);
    }

    /**
     * 文件复制
     */
    public static void copyAssetsFile2SDCard(Context context, String srcFileName, String descFileFullName) {
        // Declared outside the try so that the catch block can close whichever stream was opened.
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            AssetManager am = context.getAssets();
            is = am.open(srcFileName);

            File descFile = new File(descFileFullName);
            fos = new FileOutputStream(descFile);

            byte[] buffer = new byte[1024];
            int len = 0;
            // Copies in 1024-byte chunks until read returns -1 at the end of the asset.
            while ((len = is.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
            }

            fos.flush();
            is.close();
            fos.close();

        } catch (IOException e) {
            Log.e(TAG, "copyAssetsFile2SDCard: " + e.toString());
            closeQuietly(is);
            closeQuietly(fos);
            // The partial file is deleted, so the next init sees it missing and copies again.
            new File(descFileFullName).delete();
        }
    }

    /**
     * Close failures are ignored because this runs only during cleanup after a copy error.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }

    public BaiduSpeakListener getBsListener() {
        return bsListener;
    }

    public void setBsListener(BaiduSpeakListener bsListener) {
        BaiduTTSUtilsSingleton.bsListener = bsListener;
    }

    /**
     * 回调 发声开始，发声完成
     */
    public interface BaiduSpeakListener {
        void speakBegin();

        void speakComplete();
    }
}
