// Stand-in for the country picker library's country (own code over java.util.Locale, written from its callers).
package b.c.a;

import com.torvinor.mohammad.drug_dosage_time_demo.R;

import java.util.Locale;

public class a_2 {
    final String code;
    final String name;

    a_2(String code) {
        this.code = code;
        this.name = new Locale("", code).getDisplayCountry();
    }

    /** The country of this locale. */
    public static a_2 a(Locale locale) {
        return new a_2(locale.getCountry());
    }

    /** The display name. */
    public String e() {
        return name;
    }

    /** The flag drawable; one placeholder for every country. */
    public int d() {
        return R.drawable.flag;
    }
}
