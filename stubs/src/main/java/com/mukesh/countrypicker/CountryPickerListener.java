// Stand-in for the country picker library's CountryPickerListener (own code, written from its callers).
package com.mukesh.countrypicker;

public interface CountryPickerListener {
    void onSelectCountry(String name, String code, String dialCode, int flagDrawableResID);
}
