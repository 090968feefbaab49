/*
 * Decodes scale readings from BLE advertising data and hands them, along with most other analysis
 * calls, to one shared DataCache. analyzeBeacon walks the beacon items of a scan record. It first
 * tries a frame at a fixed offset, then searches the hex string backwards for a tag byte. Any
 * frame whose XOR check passes is turned back into bytes and passed to analyzeBytes. The instance
 * is a process-wide singleton, so every caller shares the same cache and data listener.
 */
package com.norveto.ppscale.business.analysis;

import com.inuker.bluetooth.library.beacon.Beacon;
import com.inuker.bluetooth.library.beacon.BeaconItem;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.utils.ByteUtils;
import com.norveto.ppscale.callback.device.DeviceTypeCallback;
import com.norveto.ppscale.business.ble.BleOptions;
import com.norveto.ppscale.business.ble.listener.ProtocalFilterImpl;
import com.norveto.ppscale.business.device.PPDeviceType;
import com.norveto.ppscale.util.ByteUtil;
import com.norveto.ppscale.util.Logger;
import com.norveto.ppscale.vo.PPDeviceModel;
import com.norveto.ppscale.vo.PPUserModel;

import java.util.List;

public class DataAnalyzer {
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built object to
     * other threads.
     */
    private static volatile DataAnalyzer instance;

    private final DataCache cache;

    /**
     * analyzeBeacon examines only beacon items whose type equals this value; items of other types
     * are ignored.
     */
    private int beaconType = 255;

    private DataAnalyzer() {
        cache = new DataCache();
    }

    public static DataAnalyzer getInstance() {
        if (instance == null) {
            synchronized (DataAnalyzer.class) {
                if (instance == null) {
                    instance = new DataAnalyzer();
                }
            }
        }
        return instance;
    }

    /**
     * Starts at the last occurrence of the tag. If fewer than 22 chars follow it, the search moves
     * to the text before it. An empty string returns false without searching.
     */
    private boolean analyzeLast(PPDeviceModel deviceModel, String ad, String searchTag) {
        if (ad.length() == 0) {
            return false;
        }
        int firstindex = ad.lastIndexOf(searchTag);
        if (firstindex != -1) {
            return firstindex + 22 <= ad.length() ? tryAnalyze(deviceModel, ad, searchTag, firstindex) : analyzeEarlier(deviceModel, ad, searchTag, firstindex);
        }
        return false;
    }

    /**
     * Searches only the prefix before tempindex, so each retry looks strictly further left. The
     * recursion with tryAnalyze therefore ends once no earlier tag remains, returning false.
     */
    private boolean analyzeEarlier(PPDeviceModel deviceModel, String ad, String searchTag, int tempindex) {
        int firstindex = ad.substring(0, tempindex).lastIndexOf(searchTag);
        return firstindex != -1 && tryAnalyze(deviceModel, ad, searchTag, firstindex);

    }

    // A frame is 20 hex chars of data followed by a 2 hex char XOR check value
    private boolean tryAnalyze(PPDeviceModel deviceModel, String ad, String searchTag, int firstindex) {
        // Example: a 30-char ad with the tag at index 10 gives a target of 32, which does not fit,
        // so the previous tag occurrence is tried.
        int targetIndex = firstindex + 22;
        if (targetIndex <= ad.length()) {
            String check = ad.substring(firstindex + 20, targetIndex);
            // A failed check drops this candidate and retries from the previous occurrence of the
            // tag.
            if (ByteUtil.isXorValue(ad.substring(firstindex, firstindex + 20), check)) {
                String target = ad.substring(firstindex, targetIndex);
                Logger.d("analysisSearchfinalData ------- " + target);
                analyzeBytes(ByteUtils.stringToBytes(target), deviceModel);
                return true;
            } else {
                return analyzeEarlier(deviceModel, ad, searchTag, firstindex);
            }
        } else {
            // This branch is reached only when targetIndex passes the end, so this test holds and
            // the search moves left.
            if (ad.length() - firstindex < 22) {
                return analyzeEarlier(deviceModel, ad, searchTag, firstindex);
            }
        }
        return false;
    }

    public void setDataListener(DeviceTypeCallback deviceTypeCallback) {
        cache.setDataListener(deviceTypeCallback);
    }

    public void analyzeSearchResult(BleOptions options, byte[] data, SearchResult searchResult) {
        cache.analyzeSearchResult(options,data,searchResult);
    }

    public void setProtocolFilter(ProtocalFilterImpl protocalFilter, PPUserModel userModel) {
        cache.setProtocolFilter(protocalFilter, userModel);
    }

    public void analyzeDevice(PPDeviceModel deviceModel) {
        cache.analyzeDevice(deviceModel);
    }

    public void setEnabled(boolean enabled) {
        cache.setEnabled(enabled);
    }

    public void analyzeRaw(byte[] raw) {
        cache.analyzeRaw(raw);
    }

    public void analyzeBytes(byte[] raw, PPDeviceModel deviceModel) {
        cache.analyzeBytes(raw,deviceModel);
    }

    /**
     * The loop stops at the first item whose fixed-offset frame passes its check. A match found by
     * the tag search does not stop the loop.
     */
    public void analyzeBeacon(byte[] scanRecord, String deviceMac, String deviceName) {
        Beacon beacon = new Beacon(scanRecord);
        List<BeaconItem> mItems = beacon.mItems;
        for (BeaconItem beaconItem : mItems) {
            if (beaconItem.type == beaconType) {
                String ad = ByteUtils.byteToString(beaconItem.bytes);
                // The first byte of the item, read from its first two hex chars, becomes the
                // model's third constructor argument.
                int deviceType = ByteUtil.hexToTen(ad.substring(0, 2));
                PPDeviceModel deviceModel = new PPDeviceModel(deviceMac, deviceName, deviceType);
                if(ad.length()>=38) {
                    // Fixed-offset attempt: chars 16 to 38 are bytes 8 to 18, an 11-byte frame
                    // that must begin with CE or CF.
                    String target = ad.substring(16, 38);
                    if(target.startsWith("CE") || target.startsWith("CF")) {
                        String check = target.substring(20, 22);
                        if (ByteUtil.isXorValue(target.substring(0, 20), check)) {
                            Logger.d("analysisSearchfinalData ------- " + target);
                            analyzeBytes(ByteUtils.stringToBytes(target), deviceModel);
                            break;
                        }
                    }
                }
                // The fallback tag depends on the device name: CE for names accepted by
                // isWeightScale, otherwise CF.
                String searchTag = "CF";
                if (PPDeviceType.Scale.isWeightScale(deviceName)) {
                    searchTag = "CE";
                }
                Logger.d("deviceName = "+ deviceName+" deviceMac = "+deviceMac+ " unanalysisSearchfinalData ------- " + ad);
                if (ad.contains(searchTag)) {
                    analyzeLast(deviceModel, ad, searchTag);
                }else if (ad.equals("F200")) {
                    analyzeBytes(scanRecord, deviceModel);
                }
            }
        }
    }

    public void clearDevice(PPDeviceModel deviceModel) {
        cache.clearDevice(deviceModel);
    }

    public void updateDevice(PPDeviceModel deviceModel) {
        cache.updateDevice(deviceModel);
    }
}
