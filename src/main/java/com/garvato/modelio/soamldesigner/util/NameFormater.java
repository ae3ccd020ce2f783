/*
 * Turns free-text names into identifier-like names by removing spaces. Package, attribute and
 * parameter names are lowercased throughout. Class and interface names get only their first
 * character uppercased, and interface names also get an "I" prefix. Example: "order service"
 * becomes "orderservice" as a package, "Orderservice" as a class and "IOrderservice" as an
 * interface.
 */
package com.garvato.modelio.soamldesigner.util;

public class NameFormater
{
    public static String toPackageName(String name)
    {
        String res = name.toLowerCase();

        res = res.replace(" ", "");

        return res;
    }

    public static String toAttributName(String name)
    {
        String res = name.toLowerCase();

        res = res.replace(" ", "");

        return res;
    }

    /**
     * Only the first character is uppercased, before spaces are removed. So " a" keeps its leading
     * space through capitalisation, becomes "a" and is not capitalised. An empty name is returned
     * unchanged.
     */
    public static String toClassName(String name)
    {
        String res = name;

        if (res.length() > 1)
        {
            res = res.substring(0, 1).toUpperCase()
                    + res.substring(1, res.length());
        }
        else
        {
            if (name.length() == 1)
            {
                res = res.toUpperCase();
            }
        }

        res = res.replace(" ", "");

        return res;
    }

    public static String toInterfaceName(String name)
    {
        String res = name;

        if (res.length() > 1)
        {
            res = res.substring(0, 1).toUpperCase()
                    + res.substring(1, res.length());
        }
        else
        {
            if (name.length() == 1)
            {
                res = res.toUpperCase();
            }
        }

        // The prefix is added before spaces are removed. Example: "my api" becomes "My api", then
        // "IMy api", and ends as "IMyapi".
        res = "I" + res;

        res = res.replace(" ", "");

        return res;
    }

    public static String toParameterName(String name)
    {
        String res = name.toLowerCase();

        res = res.replace(" ", "");

        return res;
    }
}
