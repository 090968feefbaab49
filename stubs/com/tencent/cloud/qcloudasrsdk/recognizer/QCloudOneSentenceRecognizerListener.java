// Stands in for Tencent Cloud ASR's QCloudOneSentenceRecognizerListener, which no registry here serves.
package com.tencent.cloud.qcloudasrsdk.recognizer;

/** Recording start/stop and the recognition answer (a JSON reply; exception set when recognition failed). */
public interface QCloudOneSentenceRecognizerListener {

    void recognizeResult(QCloudOneSentenceRecognizer recognizer, String result, Exception exception);

    void didStartRecord();

    void didStopRecord();
}
