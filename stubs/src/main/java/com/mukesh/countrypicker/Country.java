// Stand-in for the country picker library's Country (own code over java.util.Locale, written from its callers).
package com.mukesh.countrypicker;

import com.torvinor.mohammad.drug_dosage_time_demo.R;

import java.util.Locale;

public class Country {
    final String code;
    final String name;

    Country(String code) {
        this.code = code;
        this.name = new Locale("", code).getDisplayCountry();
    }

    /** The country of this locale. */
    public static Country getCountryByLocale(Locale locale) {
        return new Country(locale.getCountry());
    }

    /** The display name. */
    public String getName() {
        return name;
    }

    /** The flag drawable; one placeholder for every country. */
    public int getFlag() {
        return R.drawable.flag;
    }
}
