/*
 * Builds a digit string from keypad presses and shows it, or an empty text when there is none,
 * next to an optional unit label, reporting each change to listeners. readAttributes must run
 * before inflateLayout, which reads unitText and wires the digit, delete and clear buttons. Digit
 * presses go through appendDigit, which limits the length and, unless showZero is set, strips
 * leading zeros. setDigits and setValue change the state without notifying listeners.
 */
package msa.apps.podcastplayer.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.itunestoppodcastplayer.app.R;
import com.itunestoppodcastplayer.app.AttrIdTable;
import app.util4.log.Logger;

public class NumberPadView extends FrameLayout {
    private TextView digitsDisplay;
    private String unitText;
    private NumberChangedListener numberListener;
    private TextView unitDisplay;
    /**
     * After appendDigit with showZero off, it holds no leading zero, and an empty string stands
     * for zero.
     */
    private String digits="";
    private String emptyText="0";
    private int maxDigits=10;
    private DigitsChangedListener digitsListener;
    /**
     * When true, zeros are kept as typed, and a zero value shows as 0 instead of emptyText.
     */
    private boolean showZero=false;

    public interface DigitsChangedListener {
        void onDigitsChanged(String digits, int remainingDigits);
    }

    public interface NumberChangedListener {
        void onNumberChanged(long number);
    }

    public NumberPadView(Context context){
        super(context);
        readAttributes(context,null);
        inflateLayout();
    }

    public NumberPadView(Context context,AttributeSet attrs){
        super(context,attrs);
        readAttributes(context,attrs);
        inflateLayout();
    }

    public NumberPadView(Context context,AttributeSet attrs,int defStyle){
        super(context,attrs,defStyle);
        readAttributes(context,attrs);
        inflateLayout();
    }

    /**
     * A zero pressed on an empty string is ignored unless showZero is set. Input that runs over
     * the limit drops its oldest digit: with maxDigits 3, 123 plus 4 gives 1234, then 234.
     */
    private void appendDigit(String digit,int digitValue){
        if(this.showZero||digitValue!=0||!TextUtils.isEmpty(this.digits)){
            this.digits+=digit;
            if(this.digits.length()>this.maxDigits){
                this.digits=this.digits.substring(1);
            }
            long number=0;
            // Without showZero, the string is rebuilt from its numeric value, so zero empties it.
            // Example: with maxDigits 1, 5 plus 0 gives 50, cut to 0, which becomes empty and
            // shows emptyText.
            if(!this.showZero){
                number=getLongValue();
                if(number==0){
                    this.digits="";
                    this.digitsDisplay.setText(this.emptyText);
                }else{
                    this.digits=String.valueOf(number);
                    this.digitsDisplay.setText(this.digits);
                }
            }else{
                this.digitsDisplay.setText(this.digits);
            }
            notifyListeners();
        }
    }

    /**
     * Without attributes, the field defaults stay: 10 digits, empty text 0 and showZero off.
     */
    private void readAttributes(Context context,AttributeSet attrs){
        if(attrs!=null){
            TypedArray a=context.obtainStyledAttributes(attrs,AttrIdTable.attrIdSet148);
            this.maxDigits=a.getInt(2,10);
            this.unitText=a.getString(3);
            if(a.hasValue(1)){
                this.emptyText=a.getString(1);
            }
            this.showZero=a.getBoolean(0,false);
            a.recycle();
        }
    }

    private void inflateLayout(){
        View root=inflate(getContext(),R.layout.number_pad_view,this);
        this.digitsDisplay=(TextView)root.findViewById(R.id.digits_display);
        this.unitDisplay=(TextView)root.findViewById(R.id.unit_display);
        if(!TextUtils.isEmpty(this.unitText)){
            this.unitDisplay.setText(this.unitText);
        }
        root.findViewById(R.id.digit_zero).setOnClickListener(this::pressZero);
        root.findViewById(R.id.digit_one).setOnClickListener(this::pressOne);
        root.findViewById(R.id.digit_two).setOnClickListener(this::pressTwo);
        root.findViewById(R.id.digit_three).setOnClickListener(this::pressThree);
        root.findViewById(R.id.digit_four).setOnClickListener(this::pressFour);
        root.findViewById(R.id.digit_five).setOnClickListener(this::pressFive);
        root.findViewById(R.id.digit_six).setOnClickListener(this::pressSix);
        root.findViewById(R.id.digit_seven).setOnClickListener(this::pressSeven);
        root.findViewById(R.id.digit_eight).setOnClickListener(this::pressEight);
        root.findViewById(R.id.digit_nine).setOnClickListener(this::pressNine);
        root.findViewById(R.id.digit_delete).setOnClickListener(this::pressDelete);
        root.findViewById(R.id.digit_clear).setOnClickListener(this::pressClear);
    }

    private void pressZero(View v){
        appendDigit("0",0);
    }

    private void pressOne(View v){
        appendDigit("1",1);
    }

    private void pressDelete(View v){
        // Deleting the last remaining digit shows emptyText rather than a blank display; listeners
        // are notified even when nothing was removed.
        if(this.digits.length()>1){
            this.digits=this.digits.substring(0,this.digits.length()-1);
            this.digitsDisplay.setText(this.digits);
        }else{
            this.digits="";
            this.digitsDisplay.setText(this.emptyText);
        }
        notifyListeners();
    }

    private void pressClear(View v){
        this.digits="";
        this.digitsDisplay.setText(this.emptyText);
        notifyListeners();
    }

    private void pressTwo(View v){
        appendDigit("2",2);
    }

    private void pressThree(View v){
        appendDigit("3",3);
    }

    private void pressFour(View v){
        appendDigit("4",4);
    }

    private void pressFive(View v){
        appendDigit("5",5);
    }

    private void pressSix(View v){
        appendDigit("6",6);
    }

    private void pressSeven(View v){
        appendDigit("7",7);
    }

    private void pressEight(View v){
        appendDigit("8",8);
    }

    private void pressNine(View v){
        appendDigit("9",9);
    }

    private void notifyListeners(){
        if(this.digitsListener!=null){
            // The second argument is how many more digits fit: maxDigits minus the current length.
            this.digitsListener.onDigitsChanged(this.digits,this.maxDigits-this.digits.length());
        }
        if(this.numberListener!=null){
            // The number listener gets the int-clamped value widened to long, so it never exceeds
            // Integer.MAX_VALUE.
            this.numberListener.onNumberChanged((long)getIntValue());
        }
    }

    public void clearListeners(){
        this.digitsListener=null;
        this.numberListener=null;
    }

    public NumberPadView setEmptyText(String emptyText){
        this.emptyText=emptyText;
        return this;
    }

    /**
     * Values below 1 are logged and ignored; a smaller limit does not trim digits already entered.
     */
    public NumberPadView setMaxDigits(int maxDigits){
        if(maxDigits<1){
            Logger.log("Max number of digits can not be less then one!");
            return this;
        }
        this.maxDigits=maxDigits;
        return this;
    }

    public NumberPadView setUnit(String unitText){
        this.unitText=unitText;
        // An empty or null unit is stored but leaves the previous label on screen.
        if(!TextUtils.isEmpty(unitText)&&this.unitDisplay!=null){
            this.unitDisplay.setText(unitText);
        }
        return this;
    }

    public String getDigits(){
        return this.digits;
    }

    /**
     * Clamps large values, so ten nines give 2147483647.
     */
    public int getIntValue(){
        long number=getLongValue();
        if(number>2147483647L){
            return Integer.MAX_VALUE;
        }
        return (int)number;
    }

    public long getLongValue(){
        return TextUtils.isEmpty(this.digits)?0:Long.parseLong(this.digits);
    }

    /**
     * Stored and shown as given, without appendDigit's leading-zero or length rules.
     */
    public void setDigits(String digits){
        this.digits=digits;
        this.digitsDisplay.setText(digits);
    }

    public void setNumberChangedListener(NumberChangedListener numberListener){
        this.numberListener=numberListener;
    }

    /**
     * Zero becomes 0 or an empty string depending on showZero; no listener is notified.
     */
    public void setValue(int number){
        if(number==0&&this.showZero){
            this.digits="0";
            this.digitsDisplay.setText("0");
        }else if(number==0){
            this.digits="";
            this.digitsDisplay.setText(this.emptyText);
        }else{
            this.digits=String.valueOf(number);
            this.digitsDisplay.setText(this.digits);
        }
    }
}
