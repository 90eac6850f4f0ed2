/*
 * Shows the recommendation screen: it fetches recommendation data from a server, turns it into
 * stored fixed numbers, generates and saves lotto games, then closes, sometimes after an
 * interstitial ad. A click starts RecommendTask, whose doInBackground sends the stored trver and
 * the current time and whose onPostExecute writes the reply into the myPref preferences, draws
 * shwc values from shwv and nshc from nshv, and saves them through saveFixedNumbers. A second
 * later generateNumbers reads those fixed numbers back, fills each game up to six with random
 * numbers and inserts it through LottoGenerator. fixedValueText and the static lists pickedNumbers
 * and shuffleBuffer are scratch state shared by these steps, which all run on the main thread
 * except the request itself.
 */
package com.garrirex.lottoauto;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.f;
import com.google.android.gms.ads.l;
import com.google.android.gms.ads.m;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.ads.v;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 추천번호 받기 화면 클래스

public class LtprRecm extends androidx.appcompat.app.AppCompatActivity   {
    /**
     * Numbers of the game being built; reused by onPostExecute for the recommended picks and by
     * generateNumbers for each game, so both clear it first. Being static, it is shared by every
     * instance of this screen.
     */
    static private ArrayList<Integer> pickedNumbers = new ArrayList<Integer>();
    /**
     * Parsed from the saved FixedValueRecm string at the start of generateNumbers and copied into
     * the front of every game.
     */
    static private ArrayList<Integer> fixedNumbers = new ArrayList<Integer>();//고정수를 담고 있는 전역 변수

    /**
     * Holds the parsed two-digit values in onPostExecute, or all fixed numbers in generateNumbers
     * when there are more than six, before the first entries are taken.
     */
    static private ArrayList<Integer> shuffleBuffer = new ArrayList<Integer>();   // shuffle 을 위한 임시 ArrayList

    /**
     * Set only by the load callback in loadInterstitialAd and cleared again by its other
     * callbacks, so null means none is held.
     */
    private com.google.android.gms.ads.b0.a_2 interstitialAd;   // 전면광고

    private Button btnGenLottoNumber;
    
    private LottoGenerator ltg;

    /**
     * Native ad currently shown; a replaced one, and the held one in onDestroy, get a() called on
     * them.
     */
    private com.google.android.gms.ads.nativead.b_2 nativeAd;
    
    /**
     * Dot-delimited fixed numbers: built in onPostExecute as ".7..12.", normalised by
     * saveFixedNumbers to "7.12", and expanded again in generateNumbers before splitting.
     */
    private String fixedValueText;

    /**
     * elapsedRealtime of the last accepted click, compared against the 1500 ms double-click
     * window.
     */
    private long lastClickTime = 0;

    private boolean  lAdLoadStart = false;  // 네이티브 광고 로드 후 버튼을 다시 활성화할지 여부

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ltpr_recm);

        // 네이티브 광고 표시하기
        loadNativeAd();

        // getSupportActionBar() returns this toolbar only after setSupportActionBar, so the
        // toolbar must be installed before the up arrow is enabled; that arrow then leads to
        // onSupportNavigateUp.
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        btnGenLottoNumber = findViewById(R.id.btnGenLottoNumber);

        //추천번호 받기 버튼 클릭시
        btnGenLottoNumber.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                
                // Checked before the click guard, so even a rejected fast click starts a load when
                // no interstitial is held.
                if ( interstitialAd == null ) {  // 광고 미리 준비를 위해서 광고 로딩
                    loadInterstitialAd();                    
                }
                
                // Clicks within 1500 ms of the last accepted one are ignored so RecommendTask is
                // not started twice; elapsedRealtime does not jump when the wall clock is changed.
                if (SystemClock.elapsedRealtime() - lastClickTime < 1500){
                	return;
                }
                
                lastClickTime = SystemClock.elapsedRealtime();
                
                // 서버와 통신을 위한 task 로 통신
                new RecommendTask().execute();
            }
        });
        
        // 버튼 비활성화
        btnGenLottoNumber.setEnabled(false);
        // The button stays disabled while LottoGenerator is opened and the round text is built,
        // and is enabled again at the end of onCreate.
        btnGenLottoNumber.setText("추천번호 준비중 ...");
        btnGenLottoNumber.setBackgroundResource(R.drawable.round_button_recm_new_disable);
        btnGenLottoNumber.invalidate();

        ltg = new LottoGenerator(this);

        // Opened here and used again later by generateNumbers through the same instance.
        ltg.open();

        TextView txtTopText = findViewById(R.id.txtTopText);

        // top text 에 다음 번호 표시 부분
        String str= ltg.getLastRoundInfo();

        // The shown round is the text before the first run of m, plus one: a last round of
        // "1100m..." shows round 1101. Without an m the placeholder text is shown instead.
        if ( str.contains("m") ) {

            String[] arrOfStr = str.split("[m]+");
            String msg = "제 " + String.valueOf(Integer.parseInt(arrOfStr[0])+1) + " 회 로또예상번호";

            txtTopText.setText(msg);

        } else {  // 회차 정보가 없을 때 표시용

            String msg = "제 000 회 로또예상번호";
            txtTopText.setText(msg);

        }


        // 전면 광고 미리 가져가 놓기
        loadInterstitialAd();
        
        
        btnGenLottoNumber.setEnabled(true);
        btnGenLottoNumber.setText("추천번호 받기");
        btnGenLottoNumber.setBackgroundResource(R.drawable.round_button_recm_new);
        btnGenLottoNumber.invalidate();

    }

    //로또 번호 생성
    private void generateNumbers() {
    	
        // gmcnt is the game count saved from the last server reply, or 5 if none has been saved.
        SharedPreferences prefs = getSharedPreferences("myPref", MODE_PRIVATE);
        int gameCount = prefs.getInt("gmcnt", 5);

        // 기기별 고정 설정되어 있는 고정수를 불러온다.
        fixedValueText = prefs.getString("FixedValueRecm", "").trim();
        
        // Saved text "3.17.25" becomes "3..17..25" and then ".3..17..25."; the split below on runs
        // of dots yields "", "3", "17", "25", and the empty first piece is skipped.
        if ( !fixedValueText.isEmpty() && !fixedValueText.equals("") ) {
        	// 구분자 . 을 .. 로 바꾸고 앞뒤에 . 을 붙인다.
        	fixedValueText = fixedValueText.replaceAll("[.]", "..");
        	fixedValueText = "." + fixedValueText + ".";
        }

        // Cleared on each call because the list is static and would otherwise keep the numbers of
        // the previous run.
        fixedNumbers.clear();
    	if ( fixedValueText.trim().length() > 0 ) {
        	
    		String[] arrOfStr = fixedValueText.split("[.]+");
        	
        	// Non-numeric pieces are dropped by the catch instead of aborting the whole parse.
        	for(int z=0;z< arrOfStr.length;z++){
        		try {
		           if ( !arrOfStr[z].isEmpty() && !arrOfStr[z].equals("") ) {
		        	   fixedNumbers.add(Integer.parseInt(arrOfStr[z]));
		           }
        		} catch ( NumberFormatException nfe ) {
        			continue;
        		}
        	}
    	}

        // 고정번호가 몇개인지 체크
        
        int numberOfFixedNumber = fixedNumbers.size();

        // Every game of this batch is stored under one sequence, one past the last stored one.
        int repeatCount = ltg.getLastSequence().intValue() + 1;

        // 입력받은 게임 횟수만큼 루프를 돌리면서 numberCount 자리만큼 난수(1-45 사이) 생성
        for (int q = 1; q <= gameCount; q++) {

            // 난수 저장하는 배열 재초기화
            pickedNumbers.clear();

            // tm is read per game and q-1 is added to it, so games built in the same millisecond
            // still get distinct seeds for randomUniqueNumber; both values are also stored with
            // the game.
            Long tm  = System.currentTimeMillis();

            Long lc = (long) (q-1);

            // 정해진 숫자만큼 pickedNumbers 에 숫자를 저장한다.
            int numberCount = 6;

            // 고정수를 먼저 넣는다.
            for ( int i = 0; i < numberOfFixedNumber; i++ ) {
            	pickedNumbers.add(fixedNumbers.get(i));
            }
            
            // 필요한 수만큼 random number 를 채워 넣는다.
            if ( numberOfFixedNumber < 6 ) {
	            // With k fixed numbers, 6 - k random ones are drawn, each unique against
	            // everything already in pickedNumbers; with exactly six fixed numbers neither
	            // branch runs and the game is the fixed set.
	            for (int j = numberOfFixedNumber; j < numberCount; j++) {
	                pickedNumbers.add(randomUniqueNumber(1, 45, pickedNumbers, tm + lc));
	            }
            } else if ( numberOfFixedNumber > 6 ) {
            	// 고정수가 6개보다 많으면 shuffle 후 6개만 사용한다.
            	
            	// 넣은 고정수 전부를 불러와서 shuffle 한다.
            	shuffleBuffer.clear();
            	
            	for ( int spt = 0; spt < pickedNumbers.size() ; spt++ ) {
            		shuffleBuffer.add(pickedNumbers.get(spt));
            	}

                // Two shuffles with nanoTime seeds mix the fixed numbers so each game takes its
                // own six of them; eight fixed numbers, for example, give six of the eight per
                // game.
                long seed1 = System.nanoTime();
            	Collections.shuffle(shuffleBuffer, new Random(seed1));
                long seed2 = System.nanoTime();
            	Collections.shuffle(shuffleBuffer, new Random(seed2));

            	// 이후 shuffle 된 buffer 로 pickedNumbers 를 결과 저장
            	pickedNumbers.clear();
	            for (int j = 0; j < numberCount; j++) {
	                pickedNumbers.add(shuffleBuffer.get(j));
	            }
            }

            // pickedNumbers 의 값을 정렬
            Collections.sort(pickedNumbers);

            // 생성된 번호 저장
            ltg.insertGame(0,repeatCount,1,3,pickedNumbers.get(0).intValue(),pickedNumbers.get(1).intValue(),pickedNumbers.get(2).intValue(),
                    pickedNumbers.get(3).intValue(),pickedNumbers.get(4).intValue(),pickedNumbers.get(5).intValue(),1,Long.toString(tm),Long.toString(lc));

        }

    }

    // 중복되지 않은 값 중 임의의 값을 리턴
    public int randomUniqueNumber(int start, int end, ArrayList<Integer> pickedNumbers, Long tm) {
        // A new Random on the same seed restarts the same sequence on every call, and the loop
        // walks it until a value not yet picked appears, so successive calls for one game still
        // return different numbers.
        Random generator = new Random(tm);
        int num = 0;
        do {
            // nextInt(end - start + 1) + 1 gives 1 to 45 for the arguments 1 and 45. The loop ends
            // only when some value in that range is missing from pickedNumbers, which holds here
            // because at most five are picked before a call.
            num = generator.nextInt(end - start + 1) + 1;
        } while (pickedNumbers.contains(num));

        return num;
    }

    // 화면 닫기
    private void closeScreen() {

        // Used by the interstitial callbacks and by showInterstitialOrFinish when no ad is held.
        finish();

    }

    // 고정수 저장하기  fixedValueText 은 글로벌 변수를 사용
    private void saveFixedNumbers(int gameCount) {

        // 번호 사이의 ".." 을 "m" 으로 바꾼다.
        fixedValueText = fixedValueText.replaceAll("[.][.]", "m");
        
        // 남은 "." 제거
        fixedValueText = fixedValueText.replaceAll("[.]", "");

        // 숫자 모아서 Sort 한다.
        ArrayList<Integer> fixedNumbers = new ArrayList<Integer>();

        // This local list shadows the static fixedNumbers, so sorting here leaves the list used by
        // generateNumbers untouched.
        fixedNumbers.clear();

        // For ".7..12." the replacements above give ".7m12." and then "7m12", which splits into 7
        // and 12.
        String[] arrOfStr = fixedValueText.split("[m]+");
        for(int z=0;z< arrOfStr.length;z++){
            try {
                if ( !arrOfStr[z].isEmpty() && !arrOfStr[z].equals("") ) {
                    fixedNumbers.add(Integer.parseInt(arrOfStr[z]));
                }
            } catch ( NumberFormatException nfe ) {
                continue;
            }
        }

        Collections.sort(fixedNumbers);
        fixedValueText = "";
        for(int z=0;z< fixedNumbers.size();z++){
            // Joining with a leading dot and dropping the first character yields "7.12"; an empty
            // list leaves an empty string, which generateNumbers treats as no fixed numbers.
            fixedValueText = fixedValueText + "." + fixedNumbers.get(z);
        }

        if ( fixedValueText.length() > 0 ) {
            fixedValueText = fixedValueText.substring(1);
        }

        // 고정수 저장
        SharedPreferences prefs = getSharedPreferences("myPref", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // 이곳에 fixedValueText 값 넣기
        editor.putString("FixedValueRecm", fixedValueText);
        // commit writes before returning; its boolean result is ignored.
        editor.commit();

    }

    // onBackPressed 처리
    @Override
    public void onBackPressed() {

        super.onBackPressed();

        finish();

    }

    // actionbar 를 눌렀을때 처리
    @Override
    public boolean onSupportNavigateUp()
    {
        // Up navigation reuses the back handling; returning true reports the event as handled.
        onBackPressed();
        return true;
    }

    private void populateAdView(com.google.android.gms.ads.nativead.b_2 nativeAd, NativeAdView adView) {

        // Set the media view.
        adView.setMediaView(adView.findViewById(R.id.ad_media));

        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        // Render the ad title
        String headline = (nativeAd.e()).replaceAll(".(?!$)", "$0\u200B");
        ((TextView) adView.getHeadlineView()).setText(headline);
        ((TextView) adView.getHeadlineView()).setEllipsize(TextUtils.TruncateAt.END);

        // Set the Media View Content
        adView.getMediaView().setMediaContent(nativeAd.g());

        // Render the body copy
        if (nativeAd.c() == null) {
            // INVISIBLE keeps the body's space in the layout, while the icon and advertiser views
            // below use GONE and collapse.
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {

            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.c());
            // Each character except the last gets a zero-width space after it, so "ABC" becomes A,
            // ZWSP, B, ZWSP, C and the TextView can wrap anywhere; this replaces the text set on
            // the line above.
            String body = nativeAd.c().replaceAll(".(?!$)", "$0\u200B");
            ((TextView) adView.getBodyView()).setText(body);
            ((TextView) adView.getBodyView()).setEllipsize(TextUtils.TruncateAt.END);
        }

        // Render the call to action button copy
        if (nativeAd.d() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {

            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((TextView) adView.getCallToActionView()).setText(nativeAd.d());

        }

        nativeAd.g();

        // Render the App Store Icon
        if (nativeAd.f() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.f().a());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        // 가격과 별점은 표시하지 않는다.
        adView.getPriceView().setVisibility(View.GONE);

        adView.getStarRatingView().setVisibility(View.GONE);

        // Render the advertiser. Advertiser is hidden if not set.
        if (nativeAd.b() == null) {
            adView.getAdvertiserView().setVisibility(View.GONE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.b());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // Called last, after every asset view has been assigned and filled.
        adView.setNativeAd(nativeAd);

    }

    private void loadNativeAd() {

        com.google.android.gms.ads.e.a_2 builder = new com.google.android.gms.ads.e.a_2(this, "YOUR_NATIVE_AD_UNIT_ID");

        builder.c(new com.google.android.gms.ads.nativead.b_2.c_2() {

            @Override
            public void a(com.google.android.gms.ads.nativead.b_2 nativeAd) {
                // 화면이 이미 종료되었으면 광고를 해제하고 끝낸다.
                boolean isDestroyed = false;
                // isDestroyed exists only from API 17, the first level above JELLY_BEAN, so older
                // devices skip the check and treat the screen as alive.
                if ( Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN ) {  // destroy 관련 API 다름.
                    isDestroyed = isDestroyed();
                }

                // The ad can arrive after the screen has closed; it then gets a() and is never
                // attached to a view.
                if (isDestroyed) {
                    nativeAd.a();
                    return;
                }

                // 이전 광고 해제
                if (LtprRecm.this.nativeAd != null) {
                    // The ad being replaced gets a() before the field is overwritten, so only the
                    // newest ad is held.
                    LtprRecm.this.nativeAd.a();
                }

                LtprRecm.this.nativeAd = nativeAd;

                FrameLayout frameLayout  = findViewById(R.id.AdsHolder);

                NativeAdView adView = (NativeAdView) getLayoutInflater()
                        .inflate(R.layout.ad_unified_home, null);

                populateAdView(nativeAd, adView);

                // Clearing the holder first keeps a single ad view in it when ads arrive more than
                // once.
                frameLayout.removeAllViews();

                frameLayout.addView(adView);

                // 광고 성공적으로 들어왔으면, button re enable
                if ( lAdLoadStart ) {
                    // Only when lAdLoadStart is set is it cleared and the button reset through
                    // resetRecommendButton one second later.
                    lAdLoadStart = false;
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            resetRecommendButton();
                        }
                    }, 1000);
                }

            }

        });

        // 동영상 광고 옵션
        v videoOptions = new v.a_2()
                .b(true)
                .a();

        com.google.android.gms.ads.nativead.c_2 adOptions = new com.google.android.gms.ads.nativead.c_2.a_2().g(videoOptions)
                .a();

        builder.g(adOptions);

        // k() leaves its argument unused, so this listener changes no state.
        com.google.android.gms.ads.c_2 adListener = new com.google.android.gms.ads.c_2() {
            @Override
            public void k(m errorCode) {
            }
        };

        builder.e(adListener).a().a(new f.a_2().c());


    }

    /**
     * onPreExecute and onPostExecute run on the main thread and doInBackground on a worker thread;
     * a new instance is created per accepted click because an AsyncTask can execute only once.
     */
    private class RecommendTask extends AsyncTask<String, String, JSONObject> {

        // Pre Execute
        @Override
        protected void onPreExecute() {

            // 버튼 비활성화
            btnGenLottoNumber.setEnabled(false);
            // The button stays disabled until onPostExecute re-enables it, a second guard besides
            // the 1500 ms click check.
            btnGenLottoNumber.setText("추천번호 생성 중 ...");
            btnGenLottoNumber.setBackgroundResource(R.drawable.round_button_recm_new_disable);
            btnGenLottoNumber.invalidate();

            super.onPreExecute();
        }

        // 백그라운드 실행
        @Override
        protected JSONObject doInBackground(String... args) {

            JsonRequester requester = new JsonRequester();

            // 저장된 trver 과 현재 시각을 서버로 보낸다.
            SharedPreferences prefs = getSharedPreferences("myPref", MODE_PRIVATE);
            // trver from the last reply is sent back, or the fixed default before any reply; tim
            // is the local time as a 14-digit yyyyMMddHHmmss string.
            String tr = prefs.getString("trver", "200101010001");

            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");

            Calendar cal = Calendar.getInstance();
            String strToday = sdf.format(cal.getTime());

            // 서버로 Parameter 으로 전달
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("tr", tr);
            params.put("tim", strToday);

            // The returned object goes unchanged to onPostExecute.
            JSONObject json = requester.makeHttpRequest("https://api.example/calgrp/lottoautowinrecm.php", "GET", params);

            return json;

        }

        // 백그라운드 실행 후 데이터 확인
        @Override
        protected void onPostExecute(JSONObject json) {

            // Stays 0 when the reply is null, lacks the array or holds an empty one; it only
            // changes which toast text is shown below.
            int arrCount = 0;

            // json 이 null 이면 서버응답 없음.
            if (json != null) {
                try {

                    // 성공적으로 받았으면, 받은 정보 분석을 시작한다.
                    JSONArray arr = json.getJSONArray("lottoautowinrecm");

                    arrCount = arr.length();

                    // 받아온 JSON 처리
                    for(int i=0; i<arr.length(); i++){

                        // Each element overwrites the same preference keys, so with several
                        // elements the last one wins; if one element throws JSONException, the
                        // ones before it are already committed.
                        JSONObject item = arr.getJSONObject(i);  // 배열을 파싱한다.
                        // 회차정보
                        int lotseq = item.getInt("lotseq");

                        // 추첨일자
                        String lotdate = item.getString("lotdate");

                        String shwv = item.getString("shwv");

                        String nshv = item.getString("nshv");

                        int shwc = item.getInt("shwc");

                        int nshc = item.getInt("nshc");

                        // 게임 수
                        int gmcnt = item.getInt("gmcnt");

                        String trver = item.getString("trver");

                        // 해당 회차 정보를 쉐어드 프리퍼런스에 저장
                        SharedPreferences prefs = getSharedPreferences("myPref", MODE_PRIVATE);

                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putInt("lotseq", lotseq);
                        editor.putString("lotdate", lotdate);
                        editor.putString("shwv", shwv);
                        editor.putString("nshv", nshv);
                        editor.putInt("shwc", shwc);
                        editor.putInt("nshc", nshc);
                        editor.putInt("gmcnt", gmcnt);
                        editor.putString("trver", trver);
                        editor.commit();

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


            
            // The button is re-enabled whether or not the request succeeded.
            btnGenLottoNumber.setEnabled(true);
            btnGenLottoNumber.setText("추천번호 생성 완료");
            btnGenLottoNumber.setBackgroundResource(R.drawable.round_button_recm_new);
            btnGenLottoNumber.invalidate();

            // 저장된 정보 가져오기
            SharedPreferences prefs = getSharedPreferences("myPref", MODE_PRIVATE);
            // Values are read back from preferences, not from the reply, so after a failed request
            // those saved by an earlier run are used; lotseq stays 0 when nothing was ever saved.
            int lotseq = prefs.getInt("lotseq", 0);
            String lotdate = prefs.getString("lotdate", "00000000");
            String shwv = prefs.getString("shwv", "");
            String nshv = prefs.getString("nshv", "");

            int shwc = prefs.getInt("shwc", 0);

            int nshc = prefs.getInt("nshc", 0);

            int gameCount = prefs.getInt("gmcnt", 5);

            String trver = prefs.getString("trver", "200101010001");

            // lotseq 이 0 보다 클 때만 추천번호를 만든다
            if ( lotseq > 0  ) {

                // pickedNumber 초기화
                pickedNumbers.clear();

                String Recommendnumber = shwv;

                Recommendnumber = Recommendnumber.trim();

                shuffleBuffer.clear();   // 수행 전에 초기화

                // 두 자리씩 잘라서 숫자로 buffer 에 넣는다.
                int pos = 0;

                // shwv is cut into two-character pieces, so "031745" gives 3, 17 and 45; an odd
                // length leaves a final one-character piece, and a non-digit piece throws
                // NumberFormatException.
                while (pos < Recommendnumber.length()) {
                    int realReadLength = pos+2 > Recommendnumber.length() ? Recommendnumber.length() : pos+2;
                    int toIntValue = Integer.parseInt(Recommendnumber.substring(pos, realReadLength));
                    // buffer 에 추가
                    shuffleBuffer.add(toIntValue);
                    pos += 2;
                }

                 // After two shuffles the first shwc entries are taken, so shwc must not exceed
                 // the number of parsed values or get() throws.
                 long seed1 = System.nanoTime();
                 Collections.shuffle(shuffleBuffer, new Random(seed1));
                 long seed2 = System.nanoTime();
                 Collections.shuffle(shuffleBuffer, new Random(seed2));

                // 뒤섞여져 있는 buffer 에서 shwc 갯수 만큼 추가한다.
                for ( int spt = 0; spt < shwc ; spt++ ) {
                    pickedNumbers.add(shuffleBuffer.get(spt));
                }


                String RecommendnotAppearnumber = nshv;
                RecommendnotAppearnumber = RecommendnotAppearnumber.trim();

                shuffleBuffer.clear();   // 수행 전에 초기화


                 // 두 자리씩 잘라서 숫자로 buffer 에 넣는다.
                 pos = 0;

                 while (pos < RecommendnotAppearnumber.length()) {
                     int realReadLength = pos+2 > RecommendnotAppearnumber.length() ? RecommendnotAppearnumber.length() : pos+2;
                     int toIntValue = Integer.parseInt(RecommendnotAppearnumber.substring(pos, realReadLength));
                     // buffer 에 추가
                     shuffleBuffer.add(toIntValue);
                     pos += 2;
                 }

                // The first nshc shuffled entries of nshv follow the shwc ones, giving shwc + nshc
                // picks, which may repeat between the two lists.
                long seed3 = System.nanoTime();
                Collections.shuffle(shuffleBuffer, new Random(seed3));
                long seed4 = System.nanoTime();
                Collections.shuffle(shuffleBuffer, new Random(seed4));

                // 뒤섞여져 있는 buffer 에서 nshc 갯수 만큼 추가한다.
                for ( int spt = 0; spt < nshc ; spt++ ) {
                    pickedNumbers.add(shuffleBuffer.get(spt));
                }


                // fixedValue 설정 -> 각 번호 앞뒤로 . 이 붙는다.

                fixedValueText = "";

                 // Wrapping each number in dots makes the contains check exact: ".7." does not
                 // match inside ".17.". Picks 7, 12, 7 give ".7..12.".
                 for (int q = 0; q < pickedNumbers.size(); q++) {
                     // Duplicate 숫자 처리
                     if ( !fixedValueText.contains("." + pickedNumbers.get(q).toString() + ".") ) {
                         fixedValueText = fixedValueText + "." + pickedNumbers.get(q).toString() + ".";
                     }
                 }



                // fixedValue 설정 저장
                 saveFixedNumbers(gameCount);

                // 추천번호 받기가 완료 되었습니다. 생성된 로또번호 확인하세요.
                if ( arrCount > 0 ) {
                    // arrCount only selects the message: data fresh from the server, or data
                    // reused from an earlier reply.
                    ToastHelper.show(getApplicationContext(),
                            "추천번호 받기가 완료 되었습니다. 생성된 로또번호 확인하세요.");
                } else {
                    ToastHelper.show(getApplicationContext(),
                            "추천번호 작업이 완료 되었습니다. 생성된 로또번호 확인하세요.");
                }
                

            } else {
                
                // 최신 정보를 서버로 부터 받을 수 없었다.
                ToastHelper.show(getApplicationContext(),
                        "추천번호 준비중입니다. 잠시 후 다시 받으세요. 인터넷 연결에 문제가 없는지 확인바랍니다.");

            }

            // The one-second delay lets the toast and button text show before generateNumbers runs
            // and the screen may close; it also runs when lotseq is 0, with whatever fixed numbers
            // are already saved.
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    // generate numbers
                    generateNumbers();

                    // 클릭 회수 확인
                    SharedPreferences prefs = getSharedPreferences("myPref", MODE_PRIVATE);
                    // The counter persists across visits; starting from 0, the first completed run
                    // closes straight away and the second tries an ad.
                    int userClickCount = prefs.getInt("userClickCountRecm", 0);

                    // 클릭 회수 증가 및 저장
                    userClickCount++;

                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putInt("userClickCountRecm", userClickCount);
                    editor.commit();

                    // 클릭회수  2번 이상부터 광고 보여준다.
                    if ( userClickCount >= 2 ) {
                        // At 2 or more an ad is tried; if none is held the counter is left as is,
                        // so every later run tries again.
                        showInterstitialOrFinish();
                    } else {
                        // 화면 닫기
                        finish();                        
                    }


                }
            }, 1000);

        }
    }

    private void showInterstitialOrFinish() {

        // The counter is reset only when an ad is held, so ads appear at most on every second
        // completed run: counts go 1, 2 (ad, reset to 0), 1, 2 (ad) and so on.
        if ( interstitialAd != null ) {

            SharedPreferences prefs = getSharedPreferences("myPref", MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("userClickCountRecm", 0);
            editor.commit();

            // closeScreen then runs from a() or b() of the callback set in loadInterstitialAd, not
            // here.
            interstitialAd.d(this);

        } else {

            // 화면 닫기
            closeScreen();
        }

    }

    /**
     * Restores the enabled text and background set at the end of onCreate.
     */
    private void resetRecommendButton() {
        btnGenLottoNumber.setEnabled(true);
        btnGenLottoNumber.setText("추천번호 받기");
        btnGenLottoNumber.setBackgroundResource(R.drawable.round_button_recm_new);
        btnGenLottoNumber.invalidate();
    }

    public void loadInterstitialAd() {
        // Its a() clears the field and its b() stores the delivered ad, so the click listener
        // loads again whenever the field is null.
        com.google.android.gms.ads.b0.a_2.a(this, "YOUR_INTERSTITIAL_AD_UNIT_ID", new f.a_2().c(), new com.google.android.gms.ads.b0.b_2() {

                @Override
                public void a(m loadAdError) {

                    interstitialAd = null;
                }

                @Override
                public void b(com.google.android.gms.ads.b0.a_2 interAd) {

                    interstitialAd = interAd;

                    // Each of the three callbacks on the stored ad clears the field so the next
                    // click loads a new one; a() and b() also close the screen, while d() does
                    // not.
                    interstitialAd
                            .b(
                                    new l() {
                                        @Override
                                        public void a() {
                                            super.a();

                                            interstitialAd = null;

                                            // 화면 닫기
                                            closeScreen();

                                        }

                                        @Override
                                        public void b(com.google.android.gms.ads.a_2 adError) {
                                            super.b(adError);
                                            interstitialAd = null;

                                            // 화면 닫기
                                            closeScreen();

                                        }

                                        @Override
                                        public void d() {
                                            super.d();
                                            interstitialAd = null;

                                        }
                                    });



                }
            });
    }

    @Override
    protected void onDestroy() {
        // The held native ad gets a() before the activity goes; an ad arriving afterwards is
        // caught by the isDestroyed check in loadNativeAd.
        if (nativeAd != null) {
            nativeAd.a();
        }
        super.onDestroy();
    }

}
