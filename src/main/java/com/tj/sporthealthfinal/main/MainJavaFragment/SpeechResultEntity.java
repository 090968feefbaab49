/*
 * Holds a speech-recognition reply wrapped in a single Response object. The recognised text is in
 * Result, with request id, audio duration, word count and an untyped word list beside it.
 */
package com.tj.sporthealthfinal.main.MainJavaFragment;

import java.io.Serializable;

public class SpeechResultEntity implements Serializable {

    /**
     * The capitalised field names follow the reply's own key spelling rather than Java naming.
     */
    private ResponseDTO Response;

    public ResponseDTO getResponse() {
        return Response;
    }

    public void setResponse(ResponseDTO Response) {
        this.Response = Response;
    }

    /**
     * Plain bean with no logic; every getter returns the stored field as is.
     */
    public static class ResponseDTO {
        private String RequestId;
        private String Result;
        private int AudioDuration;
        private int WordSize;
        /**
         * Typed as Object, so the word list is kept without a fixed structure and callers must
         * cast or inspect it themselves.
         */
        private Object WordList;

        public String getRequestId() {
            return RequestId;
        }

        public void setRequestId(String RequestId) {
            this.RequestId = RequestId;
        }

        public String getResult() {
            return Result;
        }

        public void setResult(String Result) {
            this.Result = Result;
        }

        public int getAudioDuration() {
            return AudioDuration;
        }

        public void setAudioDuration(int AudioDuration) {
            this.AudioDuration = AudioDuration;
        }

        public int getWordSize() {
            return WordSize;
        }

        public void setWordSize(int WordSize) {
            this.WordSize = WordSize;
        }

        public Object getWordList() {
            return WordList;
        }

        public void setWordList(Object WordList) {
            this.WordList = WordList;
        }
    }
}
