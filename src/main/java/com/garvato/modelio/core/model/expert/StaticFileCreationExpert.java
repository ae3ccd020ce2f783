package com.garvato.modelio.core.model.expert;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.statik.IAssociation;
import com.garvato.modelio.api.model.uml.statik.IAssociationEnd;
import com.garvato.modelio.api.model.uml.statik.ILink;
import com.garvato.modelio.api.model.uml.statik.ILinkEnd;
import com.garvato.modelio.core.model.MetaModelExpert;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.HashSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.osgi.framework.Bundle;

/**
 * Implements the creation expert used for application of Modelio Creation Rules. The rules are
 * read from "/res/creationexpert.conf" in the "org.modelio.core" bundle.
 */
public class StaticFileCreationExpert {
    private static Pattern commentLine = Pattern.compile("#.*");
    private static Pattern elementCreationRule = Pattern.compile("(\\w*)\\.(\\w*)");
    private static Pattern linkCreationRule = Pattern.compile("(\\w*)\\.(\\w*)\\.(\\w*)");
    /**
     * Eager initialization runs the constructor when the class loads. If reading fails, the
     * IOException is only printed and 'rules' stays empty, so every check returns false.
     */
    private static StaticFileCreationExpert _instance = new StaticFileCreationExpert(); // singleton initialization

    /**
     * Element and link keys have no separator, and link source keys use a dot ("D.X" for canLinkFrom).
     * The line "X.Y" is stored as "XY" and "D.X.Y" as "DXY", so lookups
     * must concatenate names in the same order.
     */
    private HashSet<String> rules = new HashSet<String>(); // rules is a set of string representations of creation rules,
                                                           // made of the concatenated metaclass names of each rule.

    /**
     * Tells whether an element instance of childMetaclass can be created as child of parentMetaclass.
     * 
     * @param childMetaclass is the name of the child element metaclass.
     * @param parentMetaclass is the name of the parent element metaclass.
     * @return true if childMetaclass can be parented by parentMetaclass, false otherwise.
     */
    @Deprecated
    public static boolean canCreate(String childMetaclass, String parentMetaclass) {
        // Key order is parent then child, which matches the "Parent.Child" order of a file line.
        // The string overload uses the names exactly as given, with no AssociationEnd or LinkEnd
        // mapping.
        return _instance.rules.contains(parentMetaclass + childMetaclass);
    }

    /**
     * Tells whether an element instance of childMetaclass can be created as child of parentMetaclass.
     * 
     * @param childMetaclass is the metaclass of the child element.
     * @param parentMetaclass is the metaclass of the parent element.
     * @return true if childMetaclass can be parented by parentMetaclass, false otherwise.
     */
    public static boolean canCreate(Class<? extends IElement> childMetaclass, Class<? extends IElement> parentMetaclass) {
        // Parent comes first in the key, matching rules.add(mcX + mcY) where mcX is the first name
        // on the line.
        return _instance.rules.contains( MetaModelExpert.getMetaclassName (parentMetaclass) + MetaModelExpert.getMetaclassName (childMetaclass));
    }

    /**
     * Tells whether an element instance of aLinkMetaclass can be created from an element of type fromMetaclass.
     * 
     * @param aLinkMetaclass is the name of the element instance which should be created from element fromMetaclass.
     * @param fromMetaclass is the Metaclass of the source element on which the new element will be created.
     * @return true if an instance of aLinkMetaclass can be created from an element of type fromMetaclass.
     */
    @Deprecated
    public static boolean canLinkFrom(String aLinkMetaclass, String fromMetaclass) {
        String linkMetaclass = getLinkMetaclass(aLinkMetaclass);
        // Asserts only run when assertions are enabled. Otherwise unknown names just miss in the
        // set and give false.
        assert (_instance.isKnown(linkMetaclass)) : ("Unknown metaclass " + linkMetaclass);
        assert (_instance.isKnown(fromMetaclass)) : ("Unknown metaclass " + fromMetaclass);

        // Returns true if either:
        // - rule (linkMetaclass fromMetaclass) exists, or
        // - rule (linkMetaclass any) exists
        if (!_instance.rules.contains(linkMetaclass + "." + fromMetaclass) &&
                !_instance.rules.contains(linkMetaclass + "." + "any")) {
            return false;
        } else
            return true;
    }
    
    /**
     * Tells whether an element instance of aLinkMetaclass can be created from an element of type fromMetaclass.
     * 
     * @param aLinkMetaclass is the metaclass the element instance which should be created from element fromMetaclass.
     * @param fromMetaclass is the Metaclass of the source element on which the new element will be created.
     * @return true if an instance of aLinkMetaclass can be created from an element of type fromMetaclass.
     */
    public static boolean canLinkFrom(Class<? extends IElement> aLinkMetaclass, Class<? extends IElement> fromMetaclass) {
        Class<? extends IElement> linkMetaclass = getLinkMetaclass(aLinkMetaclass);
        String linkMetaclassName  =MetaModelExpert.getMetaclassName (linkMetaclass);
        String fromMetaclassName  =MetaModelExpert.getMetaclassName (fromMetaclass);

        // Returns true if either:
        // - rule (linkMetaclass fromMetaclass) exists, or
        // - rule (linkMetaclass any) exists
        if (!_instance.rules.contains(linkMetaclassName + "." + fromMetaclassName) &&
                !_instance.rules.contains(linkMetaclassName + "." + "any")) {
            return false;
        } else
            return true;
    }
    
    /**
     * Tells if an element of type aLinkMetaclass can be created on an element of type fromMetaclass targeting an element of type toMetaclass.
     * @param aLinkMetaclass is the metaclass of the Link. AssociationEnd and LinkEnd are checked as Association and Link.
     * @param fromMetaclass is the metaclass of the element on which the Link is created.
     * @param toMetaclass is the metaclass of the element at the target of the new Link.
     * @return <code>true</code> if aLinkMetaclass can be created on an element of type fromMetaclass, targeting an element of type toMetaclass.
     */
    @Deprecated
    public static boolean canLink(String aLinkMetaclass, String fromMetaclass, String toMetaclass) {
        String linkMetaclass = getLinkMetaclass(aLinkMetaclass);
        assert (_instance.isKnown(linkMetaclass)) : ("Unknown metaclass " + linkMetaclass);
        assert (_instance.isKnown(fromMetaclass)) : ("Unknown metaclass " + fromMetaclass);
        assert (_instance.isKnown(toMetaclass)) : ("Unknown metaclass " + toMetaclass);

        /* Return true, if either
         * - rule (linkMetaclass fromMetaclass toMetaclass) exists, or
         * - rule (linkMetaclass fromMetaclass any) exists, or
         * - rule (linkMetaclass any any) exists.
         */
        if (!_instance.rules.contains(linkMetaclass + fromMetaclass + toMetaclass) &&
                !_instance.rules.contains(linkMetaclass + fromMetaclass + "any") &&
                !_instance.rules.contains(linkMetaclass + "anyany")) {
            return false;
        } else
            return true;
    }

    /**
     * Tells if an element of type aLinkMetaclass can be created on an element of type fromMetaclass targeting an element of type toMetaclass.
     * @param aLinkMetaclass is the metaclass of the Link. AssociationEnd and LinkEnd are checked as Association and Link.
     * @param fromMetaclass is the metaclass of the element on which the Link is created.
     * @param toMetaclass is the metaclass of the element at the target of the new Link.
     * @return <code>true</code> if aLinkMetaclass can be created on an element of type fromMetaclass, targeting an element of type toMetaclass.
     */
    public static boolean canLink(Class<? extends IElement> aLinkMetaclass, Class<? extends IElement> fromMetaclass, Class<? extends IElement> toMetaclass) {
        Class<? extends IElement> linkMetaclass = getLinkMetaclass(aLinkMetaclass);
        String linkMetaclassName  =MetaModelExpert.getMetaclassName (linkMetaclass);
        String fromMetaclassName  =MetaModelExpert.getMetaclassName (fromMetaclass);
        String toMetaclassName  =MetaModelExpert.getMetaclassName (toMetaclass);

        /* Return true, if either
         * - rule (linkMetaclass fromMetaclass toMetaclass) exists, or
         * - rule (linkMetaclass fromMetaclass any) exists, or
         * - rule (linkMetaclass any any) exists.
         */
        if (!_instance.rules.contains(linkMetaclassName + fromMetaclassName + toMetaclassName) &&
                !_instance.rules.contains(linkMetaclassName + fromMetaclassName + "any") &&
                !_instance.rules.contains(linkMetaclassName + "anyany")) {
            return false;
        } else
            return true;
    }

    // AssociationEnd and LinkEnd use the creation rules of Association and Link
    private static String getLinkMetaclass(String aLinkMetaclass) {
        String linkMetaclass = aLinkMetaclass;
        if (linkMetaclass.equals("AssociationEnd"))
            linkMetaclass = "Association";
        else if (linkMetaclass.equals("LinkEnd"))
            linkMetaclass = "Link";
        return linkMetaclass;
    }

    // AssociationEnd and LinkEnd use the creation rules of Association and Link
    private static Class<? extends IElement> getLinkMetaclass(Class<? extends IElement> aLinkMetaclass) {
        Class<? extends IElement> linkMetaclass = aLinkMetaclass;
        // isAssignableFrom maps subtypes of IAssociationEnd and ILinkEnd too. IAssociationEnd is
        // tested first.
        if (IAssociationEnd.class.isAssignableFrom(aLinkMetaclass))
            linkMetaclass = IAssociation.class;
        else if ( ILinkEnd.class.isAssignableFrom(aLinkMetaclass))
            linkMetaclass = ILink.class;
        return linkMetaclass;
    }

    /**
     * Reads file creationexpert.conf and fills 'rules' data member.
     */
    private StaticFileCreationExpert() {

        Bundle bundle = Platform.getBundle("org.modelio.core");
        IPath conf = new Path("/res/creationexpert.conf");
        System.out.println(conf);
        URL url = FileLocator.find(bundle, conf, null);
        BufferedReader in = null;
        try {
            in = new BufferedReader(new InputStreamReader(url.openStream()));
            int lineNo = 0;
            String line;
            while ((line = in.readLine()) != null) {
                lineNo++;
                // Ignore comment lines
                Matcher m = commentLine.matcher(line);
                // matches() requires the whole line to fit the pattern, so only lines starting
                // with '#' are comments. A rule followed by a trailing comment matches neither
                // rule pattern and is skipped.
                if (m.matches())
                    continue;

                // Read element creation rules
                m = elementCreationRule.matcher(line);
                // Lines matching no pattern, blank lines included, are ignored without any
                // message. Because \w excludes '.', a three-part line never matches this two-part
                // pattern, so the check order does not hide link rules.
                if (m.matches()) {
                    assert (m.groupCount() == 2) : ("CreationExpert: Invalid entry, line " + lineNo);

                    String mcX = m.group(1);
                    String mcY = m.group(2);
                    // With assertions disabled, rules naming unknown metaclasses are still added.
                    assert (isKnown(mcX)) : ("CreationExpert: Invalid metaclass " + mcX + ", line " + lineNo);
                    assert (isKnown(mcY)) : ("CreationExpert: Invalid metaclass " + mcY + ", line " + lineNo);
                    rules.add(mcX + mcY);
                    continue;
                }

                // Read link creation rules
                m = linkCreationRule.matcher(line);
                if (m.matches()) {
                    assert (m.groupCount() == 3) : ("CreationExpert: Invalid entry, line " + lineNo);

                    String mcD = m.group(1);
                    String mcX = m.group(2);
                    String mcY = m.group(3);
                    assert (isKnown(mcD)) : ("CreationExpert: Invalid link metaclass " + mcD + ", line " + lineNo);
                    // "any" is accepted as a wildcard only in source and target positions, never
                    // as the link metaclass.
                    assert (mcX.equals("any") || isKnown(mcX)) : ("CreationExpert: Invalid source metaclass " + mcX + ", line " + lineNo);
                    assert (mcY.equals("any") || isKnown(mcY)) : ("CreationExpert: Invalid target metaclass " + mcY + ", line " + lineNo);

                    if ("any".equals(mcY))
                        System.out.println("CreationExpert: " + mcD + mcX + mcY);
                    // The two-name key lets canLinkFrom answer from link rules without knowing the
                    // target.
                    rules.add(mcD + "." + mcX);
                    rules.add(mcD + mcX + mcY);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Deprecated
    private boolean isKnown(String metaclass) {
        try {
            // An IllegalArgumentException from getMetaclass is taken to mean the name is not a
            // metaclass. Any other exception propagates.
            MetaModelExpert.getMetaclass(metaclass);
            
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

}
