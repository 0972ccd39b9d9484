/*
 * Text helpers for the dosing screens: number and dose formatting, growth-chart interpolation from
 * a JSON array, HTML font tags for colored text, substitution of reference names from string
 * resources, and reading a JSON array from a stream. Most members are static; formatDose and
 * interpolatePercentile are instance methods that read static data from MainActivity.
 */
package com.torvinor.mohammad.sql_trial;

import android.content.Context;

import com.torvinor.mohammad.drug_dosage_time_demo.R;
import com.torvinor.mohammad.sql_trial.data.TradeInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public final class TextFormatter {

    TradeInfo units;


    /**
     * Hex colors that applyColorTags puts into font tags.
     */
    public static class ColorCodes{

        static String blueHex="#0000FF";
        static String redHex="#ff0000";
        static String blackHex="#000000";
        static String greenHex="#1a8a0a";

    }


    public static class RouteNames{


        String oral ="po";
        String injection="inj";
        String ivSolution="iv solution";
        String ivInjection="iv inj";
        String imInjection="im inj";
        String recInjection="rec inj";
        String extendedReleaseTablet="XRtab";
        String immediateReleaseTablet="IRtab";
        String chewableTablet="chewableTab";
        String sachet="sachet";


    }

    public static class DosageFormNames{

        String suspension="susp";
        String syrup="syrup";

        String ivSolution="iv solution";
        String imInjection="im inj";
        static String ivInjectionLabel ="iv inj";
        static String vial ="vial";

        String ampoule="amp";
        String recInjection="rec inj";
        String drops ="drops";
        String tablet="tab";
        String capsule="cap";
        String extendedReleaseTablet="XRtab";
        String immediateReleaseTablet="IRtab";
        String chewableTablet="chewableTab";
        String sachetLabel="sachet";

    }



// Linearly interpolates the 50th percentile value at the current age between the surrounding months.
public double interpolatePercentile(JSONArray pAData,String pAtype) throws JSONException {


     // Only keys[4], the 50th column, is read below; the other names only fix the column list for
     // the chosen chart.
     String[] keys= new String[8];


        if (pAtype.equals("Weight") ||pAtype.equals("Height") ){

            // Weight and height charts up to 24 months use 2nd and 98th as extreme columns, older
            // ones 3rd and 97th.
            if (MainActivity.ageMonths <= 24){

            keys=new String[]{"2nd", "5th", "10th",
            "25th", "50th","75th", "90th", "95th","98th"};

         }else
            keys=new String[]{"3rd", "5th", "10th",
            "25th", "50th","75th", "90th", "95th","97th"};

        }else if (pAtype.equals("Head Circumference")) {

        keys=new String[]{"3rd", "5th", "10th",
        "25th", "50th","75th", "90th", "95th","97th"};

         }

         double monthsBelow;
         double valBelow;
         double valAbove;


        double computedValue = 0;

        double age;

            // Scans rows 1 to 239 for the first Month at or above the age; if none matches, 0 is
            // returned, and a shorter array throws JSONException first.
            for (int i = 1; i < 240; i++) {

                age=pAData.getJSONObject(i).getDouble("Month");


                if (age >= MainActivity.ageMonths) {

                    monthsBelow=pAData.getJSONObject(i-1).getDouble("Month");
                    valAbove=pAData.getJSONObject(i).getDouble( keys[4]);
                    valBelow=pAData.getJSONObject(i-1).getDouble(keys[4]);
                    // E.g. rows at 12 and 13 months with 9.5 and 9.7, at age 12.5, give 9.5 + 0.2
                    // × 0.5 = 9.6.
                    computedValue = valBelow + (valAbove - valBelow) * ((MainActivity.ageMonths - monthsBelow) / (age - monthsBelow));

                    break;
                }
            }




    return computedValue;
}




    public String formatDose(double val, String doseUnit,double weight) {

        units= MainActivity.doseData;
        String unit;

        String formattedDose = "";
        // Converts the per-hour value to per minute; results below 0.99 switch to mcg, e.g. 30 /
        // 60 = 0.5 becomes 500 mcg.
        val = val / 60;
        if (val >= 0.99) {
            unit =  TradeInfo.getUnit();
        } else {
            unit = "mcg";
            val = val * 1000;
        }
        // Per-kilogram orders are divided by weight, so 500 mcg at 20 kg shows as 25mcg/kg.
        if (doseUnit.equals(TradeInfo.getUnit()+"/kg/dose")) {

            val =val/weight;
            unit = unit + "/kg";

        }

        formattedDose = formatNumber(val) + unit;
        return formattedDose;
    }


// Chooses the number of fraction digits from the size of the fractional part.
public static String formatNumber(double num) {

        NumberFormat formatter=null;

        formatter = NumberFormat.getInstance(Locale.ENGLISH);


        try {

        // Fractional part taken through BigDecimal of the decimal string, e.g. 2.05 gives 0.05;
        // NaN or infinity make BigDecimal throw, which leaves the formatter's default digits.
        Double fr = Double.valueOf(String.valueOf(new BigDecimal(String.valueOf(num)).remainder(BigDecimal.ONE)));

        // Numbers above 1 with a fraction under 0.099 show no decimals, so 2.05 prints as 2;
        // smaller fractions get more digits, e.g. 0.0004 keeps five.
        if (num > 1.0 && fr < 0.099)
        formatter.setMaximumFractionDigits(0);

        else if (fr < 0.00099) {
        formatter.setMaximumFractionDigits(5);

        }else if (fr < 0.0099) {

        formatter.setMaximumFractionDigits(4);

        }else if (fr < 0.099) {

        formatter.setMaximumFractionDigits(3);

        }else if (fr < 0.99)
        formatter.setMaximumFractionDigits(2);

        else if (fr < 1.0){
        formatter.setMaximumFractionDigits(1);
        }

        // Whole numbers up to 1, such as 1.0, first get five digits above, and this resets them to
        // none.
        if (fr==0.0)
        formatter.setMaximumFractionDigits(0);

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }



        return formatter.format(num);
        }



        public static String openFont(String color) {
        return "<font color='" + color + "'>";

        }

        public static String closeFont() {
        return "</font>";

        }


        public static String applyColorTags(String pAString) {

        String colorTaggedText = "";
        // Each opening marker becomes a font tag of its own color and every closing marker the
        // same closing tag, so a closing marker of any color ends the open span.
        colorTaggedText =pAString.replace( "#RR",openFont( ColorCodes.redHex))
        .replace( "RR#", closeFont())
        .replace("#GG",openFont( ColorCodes.greenHex))
        .replace( "GG#", closeFont())
        .replace( "#BB",openFont( ColorCodes.blueHex))
        .replace ( "BB#", closeFont());

        return colorTaggedText;

        }


        public static String applyReferenceNames( String pAString, Context pAContext  ){


            // A null input is treated as empty text.
            pAString = (pAString== null )? "": pAString;

            String[] refs = pAContext.getResources().getStringArray(R.array.my_ref_name_keys);
            String[] obscureNames = pAContext.getResources().getStringArray(R.array.my_ref_name_values);

            LinkedHashMap<String, String> map = new LinkedHashMap<>();

            // Keys and values pair by index up to the shorter array; a repeated key keeps its
            // first position but its last value.
            for (int i = 0; i < Math.min(refs.length, obscureNames.length); i++)
            map.put(refs[i], obscureNames[i]);

            // Replacements run in array order on the running result, so a later key can also match
            // text inserted by an earlier value.
            for (Map.Entry<String, String> entry : map.entrySet())
            pAString =  pAString.replace( entry.getKey(), entry.getValue() ) ;


            return  pAString;

        }





        public static String colorSpan( String text, String color ){
        return "<font color='" + color + "'>" + text +  closeFont();

        }



        public static JSONArray readJsonArray(InputStream pAInputStream) throws IOException, JSONException {


            StringWriter writer = new StringWriter();
            char[] buffer = new char[1024];

            try {
                // Read as UTF-8 in 1024-char chunks; an IOException while reading is printed and
                // whatever was read so far is parsed.
                Reader reader = new BufferedReader(
                        new InputStreamReader(pAInputStream, "UTF-8"));
                int n;
                while ((n = reader.read(buffer)) != -1) {
                    writer.write(buffer, 0, n);
                }
            } catch (IOException e) {
                e.printStackTrace();

            } finally {
                // The stream is closed here, so callers must not reuse it.
                pAInputStream.close();
            }
            String jsonString = writer.toString();

            // Empty or partial text makes the JSONArray constructor throw JSONException.
            return new JSONArray( jsonString );


        }






}
