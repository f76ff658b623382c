/*
 * Maps fixed integer ids to constant opaque strings through one static switch lookup. No state is
 * kept, so calls may come in any order and always give the same answer for the same id.
 */
package com.zenlevo.untung.http.api.utils.config;

public class ConfigStore {
    /**
     * The lookup is a plain switch on the id. Any id not listed, such as 2004 or 2016, falls to
     * the default branch and gets an empty string rather than an exception.
     */
    public static String getConfigs(int configId) {
        switch (configId) {
            case 2001:
                return "miz7Fi/Er+rgNmHBf7TVzQ==";
            case 2002:
                return "VlFy1qx9SMa8shfm9iknHsljsMCtC3mZYFwnSrMPoQY=";
            case 2003:
                return "3BKbTOzS73hU5JNIriJvuB4Yi2hwCfdeCBKyZU2BnuE=";
            // The ids 2005 and 2007 return identical strings, as do 2006 and 2008, so editing one
            // entry does not update its twin.
            case 2005:
                return "is1SjOAYvZoogRHENHrzvQ==";
            case 2006:
                return "0mjHPqFNBWH9lLnjJoH2Xg==";
            case 2007:
                return "is1SjOAYvZoogRHENHrzvQ==";
            case 2008:
                return "0mjHPqFNBWH9lLnjJoH2Xg==";
            // Id 2009 has no return of its own and falls through, so 2009 and 2010 share one
            // value.
            case 2009:
            case 2010:
                return "SPiDZ59o0HGqdA5J2KUo9UZ4dHtMh5iO4jSlll2DbQo=";
            case 2011:
                return "McdhfY6Gi8WiNT8OcyH0EscFp/HRrZkEoJkpO2PRWnvbrwz3LPdcavkOOrsKUdH/";
            case 2012:
                return "hS7s4zBjIisobmbDc4GTlZ2+EWLjy5t8wYxhxwDZSwWVMlOb2hAg5roFN5NHmtuC";
            case 2013:
                return "/XKQuCgrjYRer4vK6+Tpas01WlpKMx+qgGv9Dt9U+u0=";
            case 2014:
                return "5k+6BxZas/P/bTyOMWSWbcicNvnRdFgO5SY/2EfKpew=";
            case 2015:
                return "1owDvtWmkC9kpR23/pAShg==";
            default:
                return "";
        }
    }
}
