/*
 * Turns an access-line result whose values arrive as strings into a typed AccessInfo. Result holds
 * the raw text for each field. The AccessInfo(AccessInfoModel) constructor parses each number on
 * its own, maps the medium type through NewACSUtils and reads the bng flag. toJSON writes the
 * typed values back out under the same key names the raw fields use.
 */
package de.meldalio.android.dslhilfe.network.acsservice.models;

import de.meldalio.android.dslhilfe.network.acsservice.NewACSUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AccessInfoModel {
    public Result result;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    /**
     * Holds every value as unparsed text. AccessInfo reads these private fields directly, which
     * Java allows because both classes are nested in AccessInfoModel.
     */
    public class Result {

        private String product_up_speed;

        private String product_down_speed;

        private String access_up_speed;

        private String access_down_speed;

        private String actual_data_rate_up;

        private String actual_data_rate_down;

        private String access_medium_type;

        /**
         * Only the exact lowercase string "true" makes AccessInfo.isBng true; "TRUE", "1" or null
         * all give false.
         */
        private String bng;
    }

    public static class AccessInfo {
        /**
         * The keys repeat the Result field names, so toJSON output uses the same names as the raw
         * data.
         */
        private static final String KEY_PROD_UP_SPEED = "product_up_speed";
        private static final String KEY_PROD_DOWN_SPEED = "product_down_speed";
        private static final String KEY_ACCESS_UP_SPEED = "access_up_speed";
        private static final String KEY_ACCESS_DOWN_SPEED = "access_down_speed";
        private static final String KEY_ACTUAL_DATA_RATE_UP = "actual_data_rate_up";
        private static final String KEY_ACTUAL_DATA_RATE_DOWN = "actual_data_rate_down";
        private static final String KEY_MEDIUM_TYPE = "access_medium_type";
        private static final String KEY_BNG = "bng";

        public int productUpSpeed;
        public int productDownSpeed;
        public int accessUpSpeed;
        public int accessDownSpeed;
        public int actualDataRateUp;
        public int actualDataRateDown;
        public NewACSUtils.MEDIUM_TYPES mediumType;
        public boolean isBng;

        /**
         * Constructor of the AccessInfo Class
         */
        public AccessInfo() {
            // The model constructor leaves mediumType null when no result is given, but this one
            // starts it at UNKNOWN.
            productUpSpeed = 0;
            productDownSpeed = 0;
            accessUpSpeed = 0;
            accessDownSpeed = 0;
            actualDataRateUp = 0;
            actualDataRateDown = 0;
            mediumType = NewACSUtils.MEDIUM_TYPES.UNKNOWN;
            isBng = false;
        }

        /**
         * When the model or its result is null, nothing is assigned, so the ints stay 0, isBng
         * stays false and mediumType stays null.
         */
        public AccessInfo(AccessInfoModel accessInfoModel) {
            if(accessInfoModel != null && accessInfoModel.getResult() != null) {
                AccessInfoModel.Result result = accessInfoModel.getResult();
                isBng = "true".equals(result.bng);

                // Each value is parsed on its own, so one bad field zeroes only itself: "16000"
                // gives 16000, while "16.5", "" or null throw NumberFormatException and give 0.
                try { productUpSpeed = Integer.valueOf(result.product_up_speed); } catch(NumberFormatException e) { productUpSpeed = 0; }
                try { productDownSpeed = Integer.valueOf(result.product_down_speed); } catch(NumberFormatException e) { productDownSpeed = 0; }
                try { accessUpSpeed = Integer.valueOf(result.access_up_speed); } catch(NumberFormatException e) { accessUpSpeed = 0; }
                try { accessDownSpeed = Integer.valueOf(result.access_down_speed); } catch(NumberFormatException e) { accessDownSpeed = 0; }
                try { actualDataRateUp = Integer.valueOf(result.actual_data_rate_up); } catch(NumberFormatException e) { actualDataRateUp = 0; }
                try { actualDataRateDown = Integer.valueOf(result.actual_data_rate_down); } catch(NumberFormatException e) { actualDataRateDown = 0; }
                mediumType = NewACSUtils.MEDIUM_TYPES.getMediumType(result.access_medium_type);
            }
        }

        public String toJSON() {
                JSONObject object = new JSONObject();
                try {
                    object.put(KEY_PROD_UP_SPEED, productUpSpeed);
                    object.put(KEY_PROD_DOWN_SPEED, productDownSpeed);
                    object.put(KEY_ACCESS_DOWN_SPEED, accessDownSpeed);
                    object.put(KEY_ACCESS_UP_SPEED, accessUpSpeed);
                    object.put(KEY_ACTUAL_DATA_RATE_DOWN, actualDataRateDown);
                    object.put(KEY_ACTUAL_DATA_RATE_UP, actualDataRateUp);
                    // The enum goes in as an object, and Android's JSONObject writes it as a
                    // string from its toString(). A null mediumType removes the key instead of
                    // writing null.
                    object.put(KEY_MEDIUM_TYPE, mediumType);
                    object.put(KEY_BNG, isBng);
                } catch (JSONException e) {
                    // On failure the stack trace is printed, and the partly filled object is still
                    // serialized and returned.
                    e.printStackTrace();
                }
            return object.toString();
        }
    }
}
