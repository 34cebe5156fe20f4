/*
 * Checks whether a word exists by requesting its lemmas from the dictionary service on a
 * background AsyncTask and reporting the outcome to an OxfordCheckInterface. checkWord builds the
 * request address and starts a new task for each call. The task sends the app id and key as
 * headers, reads the whole response and calls onCheck with true when the request completes, or
 * false on any exception; the response body is not parsed.
 */
package com.elnevan.Helpers;

import android.content.Context;
import android.os.AsyncTask;

import com.elnevan.Interfaces.OxfordCheckInterface;
import com.elnevan.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public class OxfordCheck {
    /** The dictionary service's base address, unless the DICTIONARY_URL preference gives another. */
    public static final String DICTIONARY_URL = "https://od-api.oxforddictionaries.com:443/api/v2/";

    private Context context;
    private String word;
    private OxfordCheckInterface oxfordCheckInterface;

    public OxfordCheck(Context context,OxfordCheckInterface oxfordCheckInterface) {
        this.context = context;
        this.oxfordCheckInterface = oxfordCheckInterface;
    }

    public void checkWord(String word) {
        this.word = word;

        // Example: "Apple" becomes the base address + "lemmas/" + the lang resource + "/apple";
        // the base comes from the preference when it is set.
        String url = PreferencesManager.getInstance(context).getStringValue(PreferencesManager.DICTIONARY_URL, DICTIONARY_URL)
                + "lemmas/" + context.getResources().getString(R.string.lang) + "/" + word.toLowerCase();

        CallbackTask task = new CallbackTask();
        task.execute(url);
    }


    private class CallbackTask extends AsyncTask<String, Integer, String> {
        // the word this task was started for; a later checkWord call doesn't change it
        private final String word = OxfordCheck.this.word;

        @Override
        protected String doInBackground(String... params) {

            final String app_id = context.getResources().getString(R.string.OXFORD_APP_ID);
            final String app_key = context.getResources().getString(R.string.OXFORD_API_KEY);
            try {
                URL url = new URL(params[0]);
                HttpsURLConnection urlConnection =
                        (HttpsURLConnection) url.openConnection();
                urlConnection.setRequestProperty("Accept", "application/json");
                urlConnection.setRequestProperty("app_id", app_id);
                urlConnection.setRequestProperty("app_key", app_key);

                // read the output from the server
                BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                StringBuilder stringBuilder = new StringBuilder();

                String line = null;
                while ((line = reader.readLine()) != null) {
                    stringBuilder.append(line + "\n");
                }

                oxfordCheckInterface.onCheck(true, word);
                return stringBuilder.toString();


            } catch (Exception e) {
                // Every failure, whether network, URL or HTTP status, reports false and returns
                // the exception text as the result.
                oxfordCheckInterface.onCheck(false, word);
                e.printStackTrace();
                return e.toString();
            }
        }

        @Override
        protected void onPostExecute(String result) {
            // The result string is not used after the task ends.
            super.onPostExecute(result);
        }
    }
}
