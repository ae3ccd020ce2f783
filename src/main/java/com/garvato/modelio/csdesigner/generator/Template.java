/*
 * Base class for C# code generation templates that builds text fragments: namespace clauses, XML
 * doc comments from notes, C# attribute lines, enum headers, literals and visibility, and marker
 * lines around user-editable zones. Indentation is shared mutable state: net_moreIndent and
 * net_lessIndent change Val_indent, and every fragment builder reads it through Indent at the
 * moment it runs, so calls must be made in output order. Options such as naming, SDK version and
 * generation mode come from csConfig, which must be set before any helper that reads it is called.
 * cs_needCodeGeneration decides whether an element gets code at all.
 */
package com.garvato.modelio.csdesigner.generator;

import com.garvato.modelio.csdesigner.generator.utils.CsConfiguration;
import com.garvato.modelio.csdesigner.i18n.I18nMessageService;
import com.garvato.modelio.csdesigner.impl.CsDesignerModule;
import com.garvato.modelio.csdesigner.report.ReportModel;
import com.garvato.modelio.csdesigner.utils.CsDesignerUtils;
import com.garvato.modelio.csdesigner.utils.RessourceLoader;
import com.garvato.modelio.csdesigner.utils.StringUtils;

import java.io.File;
import java.util.Set;

import org.modelio.metamodel.uml.behavior.commonBehaviors.Signal;
import org.modelio.metamodel.uml.infrastructure.Element;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.ModelTree;
import org.modelio.metamodel.uml.infrastructure.Note;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagParameter;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.metamodel.uml.infrastructure.TaggedValue;
import org.modelio.metamodel.uml.statik.AssociationEnd;
import org.modelio.metamodel.uml.statik.Attribute;
import org.modelio.metamodel.uml.statik.DataType;
import org.modelio.metamodel.uml.statik.Enumeration;
import org.modelio.metamodel.uml.statik.EnumerationLiteral;
import org.modelio.metamodel.uml.statik.GeneralClass;
import org.modelio.metamodel.uml.statik.Interface;
import org.modelio.metamodel.uml.statik.Operation;
import org.modelio.metamodel.uml.statik.Parameter;
import org.modelio.metamodel.uml.statik.VisibilityMode;

public class Template {
  
  /**
   * Current nesting depth, read by every fragment builder. It is not bounded here and can go below
   * zero; Indent clamps it when turning it into spaces.
   */
  protected int Val_indent = 0;
  protected static final String NL = System.getProperty("line.separator");
  /**
   * Style letters written before the element identifier in marker lines: MarkerNew and MarkerBegin
   * take the begin text, and MarkerEnd takes the end text.
   */
  protected static final String MarkerNew = "C";
  protected static final String MarkerEnd = "E";
  protected static final String MarkerBegin = "T";
  
  /**
   * Entry n holds 4 × n spaces, for depths 0 to 10.
   */
  protected final String[] INDENT_VALUES = { "", "    ", "        ", "            ", "                ", "                    ",
      "                        ", "                            ", "                                ", "                                    ",
      "                                        " };

  protected ReportModel report;
  protected CsConfiguration csConfig;  
  
  /**
   * Clamps the depth into the table: a negative value gives "", and a value past 10 gives the
   * 40-space entry. For example, 3 gives 12 spaces and 15 gives 40.
   */
  protected String Indent(final int val) {
    if (val < INDENT_VALUES.length) {
      if (val < 0) {
        return INDENT_VALUES[0];
      }
      return INDENT_VALUES[val];
    }
    return INDENT_VALUES[INDENT_VALUES.length - 1];
  }
  
  /**
   * Returns an empty string so the depth change can be placed inline in a concatenated template
   * expression without adding any text.
   */
  protected String net_moreIndent() {
    Val_indent++;
    return "";
  }
  
  protected String net_lessIndent() {
    Val_indent--;
    return "";
  }
  
  /**
   * Only ModelTree elements expose an owner; any other element yields null.
   */
  protected Element getOwner(final Element element) {
    if (element instanceof ModelTree) {
      return ((ModelTree) element).getOwner();
    }
    return null;
  }
  
  /**
   * Matches applied stereotypes by name only and stops at the first match.
   */
  protected boolean isStereotype(final ModelElement element, final String sterName) {
    for (Stereotype ster : element.getExtension()) {
      if (ster.getName().equals(sterName)) {
        return true;
      }
    }
    return false;
  }
  
  /**
   * Tests the note's type by name; a note with no type is never a match.
   */
  protected boolean isA(final Note tag, final String test) {
    return (tag.getModel() != null) && (tag.getModel().getName().equals(test));
  }
  
  protected String cs_getName(final ModelElement element) {
    return CsDesignerUtils.cs_getName(element, csConfig.USECSNAMING);
  }
  
  protected String cs_getName(final Operation operation) {
    return CsDesignerUtils.cs_getName(operation, csConfig.USECSNAMING);
  }
  
  // /////////////////////////////////////////////////////////////////
  // common blocks
  // /////////////////////////////////////////////////////////////////
  
  protected CharSequence gcs_EndParam() {
    return ")";
  }
  
  protected boolean isCSharp2() {
    return (getSDKVersion() >= 2);
  }
  
  protected boolean isCSharp3() {
    int version = getSDKVersion();
    return (version >= 3);
  }
  
  protected boolean isCSharp4() {
    int version = getSDKVersion();
    return (version >= 4);
  }
  
  /**
   * Reads the single character at index 1 of SDKVERSION as the major version, so a value such as
   * "v3.5" gives 3. A string shorter than two characters makes substring throw, and a non-digit
   * there makes valueOf throw NumberFormatException.
   */
  private int getSDKVersion() {
    String version = csConfig.SDKVERSION;
    return Integer.valueOf(version.substring(1, 2));
  }
  
  /**
   * Builds the marker line of a modifiable zone for the given element.
   * 
   * @return the marker line, or an empty string when not in model driven mode
   */
  private String id(final Element element, final String style) {
    // In any mode other than model-driven, no marker text is produced.
    String ret = "";
    if (csConfig.GENERATIONMODE_MODELDRIVEN) {
      String comment = "";
      // Both the begin and the new-zone styles use the begin text; a style that matches neither
      // branch leaves the comment text empty.
      if (style.equals(MarkerBegin) || style.equals(MarkerNew)) {
        comment = this.getIdLineBegin();
      } else if (style == MarkerEnd) {
        comment = this.getIdLineEnd();
      }
      ret += comment;
      String siteId = element.getUuid();
      final String shortIds = style + "/" + siteId;
      // Pads with dots so that the line reaches 80 characters. For example, the 26-character begin
      // text plus "T/" and a 36-character identifier (38 characters) gets 80 − 26 − 38 = 16 dots.
      // When the parts already exceed 80, no dots are added.
      for (int i = 0; i < 80 - comment.length() - shortIds.length(); i++) {
        ret += ".";
      }
      ret += shortIds;
      ret += NL;
    }
    return ret;
  }
  
  protected String idBegin(final Element element) {
    return id(element, MarkerBegin);
  }
  
  protected String idEnd(final Element element) {
    return id(element, MarkerEnd);
  }
  
  /**
   * Uses the new-zone letter; the text before the dots is the same as for idBegin.
   */
  protected CharSequence idTxt(final Element element) {
    return id(element, MarkerNew);
  }
  
  /**
   * Its length counts toward the 80-column padding computed in id.
   */
  protected String getIdLineBegin() {
    return "//begin of modifiable zone";
  }
  
  protected String getIdLineEnd() {
    return "//end of modifiable zone";
  }

  /**
   * @param tag
   *          tag
   * @param test
   *          test name
   * @return a boolean value if a parameter tag is of type tag with test value
   */
  protected boolean isA(final TaggedValue tag, final String test) {
    return (tag.getDefinition() != null) && (tag.getDefinition().getName().equals(test));
  }
  
  /**
   * Collects every CsUse tag parameter value from this package, then recurses into each enclosing
   * package until the owner is no longer a Package. The caller's set is filled in place, and
   * duplicate values collapse.
   */
  protected void gcs_getUsesFromTVCsUse(final org.modelio.metamodel.uml.statik.Package element, final Set<String> uniqueSet) {
    for (TaggedValue taggedValue : element.getTag()) {
      if (isA(taggedValue, "CsUse")) {
        for (TagParameter tagParameter : taggedValue.getActual()) {
          uniqueSet.add(tagParameter.getValue());
        }
      }
    }
    final ModelTree owner = element.getOwner();
    if (owner instanceof org.modelio.metamodel.uml.statik.Package) {
      gcs_getUsesFromTVCsUse((org.modelio.metamodel.uml.statik.Package) owner, uniqueSet);
    }
  }
  
  /**
   * Only a class owned directly by a package gets a clause. If that package's namespace is empty,
   * the result is a bare line break, not an empty string. Nested classes and classes with other
   * owners get "".
   */
  protected CharSequence gcs_getNamespaceClause(final GeneralClass element) {
    final ModelTree owner = element.getOwner();
    if (owner instanceof org.modelio.metamodel.uml.statik.Package) {
      return gcs_getNamespaceClause((org.modelio.metamodel.uml.statik.Package) owner) + NL;
    }
    return "";
  }
  
  protected CharSequence gcs_getNamespaceClause(final org.modelio.metamodel.uml.statik.Package element) {
    final String fullNamespace = CsDesignerUtils.cs_getNamespace(element, csConfig.USECSNAMING);
    if (!fullNamespace.equals("")) {
      return "namespace " + fullNamespace;
    }
    return "";
  }
  
  protected CharSequence gcs_BeginBlock() {
    return Indent(Val_indent) + "{" + NL;
  }
  
  /**
   * Closes the block at the current depth and leaves a blank line after it.
   */
  protected CharSequence gcs_EndBlock() {
    return Indent(Val_indent) + "}" + NL + NL;
  }
  
  protected CharSequence net_newLine() {
    return NL;
  }

  /**
   * Counts CsSummary notes and logs an error when there is more than one, naming the element as
   * namespace::full class name. All summaries are still emitted, each between its own begin and
   * end markers.
   */
  protected CharSequence gcs_getDocSummary(final ModelElement element) {
    String docSummary = "";
    int csSummaryNumber = 0;
    for (Note note : element.getDescriptor()) {
      if (isA(note, "CsSummary")) {
        csSummaryNumber++;
      }
    }
    // There must be at most one summary in C#
    if (csSummaryNumber > 1) {
      // This test must precede the GeneralClass one: an Enumeration is accepted where a
      // GeneralClass is expected, so the later branch would otherwise catch it. Elements that are
      // neither kind are not logged.
      if (element instanceof Enumeration) {
        CsDesignerModule
            .getInstance()
            .getModuleContext()
            .getLogService()
            .error(
                I18nMessageService.getString("TooManyCsSummary", CsDesignerUtils.cs_getNamespace((Enumeration) element, csConfig.USECSNAMING)
                    + "::" + cs_getFullClassName((Enumeration) element))
                    + NL);
      } else if (element instanceof GeneralClass) {
        CsDesignerModule
            .getInstance()
            .getModuleContext()
            .getLogService()
            .error(
                I18nMessageService.getString("TooManyCsSummary",
                    CsDesignerUtils.cs_getNamespace((GeneralClass) element, csConfig.USECSNAMING) + "::"
                        + cs_getFullClassName((GeneralClass) element))
                    + NL);
      }
    }
    
    for (Note note : element.getDescriptor()) {
      if (isA(note, "CsSummary")) {
        docSummary = docSummary.concat(idBegin(note) + Indent(Val_indent) + "/// <summary> " + NL);
        docSummary = docSummary.concat(gcs_getDocumentedContent(note));
        docSummary = docSummary.concat(Indent(Val_indent) + "/// </summary>" + NL + idEnd(note));
      }
    }
    
    // Description notes are used only when no CsSummary note produced output and
    // DESCRIPTIONASCSDOC is on.
    if (docSummary.equals("") && csConfig.DESCRIPTIONASCSDOC) {
      for (Note note : element.getDescriptor()) {
        if (isA(note, "description")) {
          docSummary = docSummary.concat(idBegin(note) + Indent(Val_indent) + "/// <summary> " + NL);
          docSummary = docSummary.concat(gcs_getDocumentedContent(note));
          docSummary = docSummary.concat(Indent(Val_indent) + "/// </summary>" + NL + idEnd(note));
        }
      }
    }
    
    return docSummary;
  }
  
  /**
   * Joins the names of enclosing classes with dots and stops at the first owner that is not a
   * class; an Inner nested in Outer gives "Outer.Inner".
   */
  protected String cs_getFullClassName(final GeneralClass element) {
    final ModelTree owner = element.getOwner();
    if (owner instanceof GeneralClass) {
      return cs_getFullClassName((GeneralClass) owner) + "." + cs_getName(element);
    }
    return cs_getName(element);
  }
  
  protected String gcs_getDocumentedContent(final Note note) {
    String retContent = "";
    // Splitting on "\n" leaves any "\r" that format kept at the end of a line, and trailing empty
    // pieces are dropped, so no empty /// line closes the block.
    final String[] setOfLigne = format(note.getContent()).toString().split("\n");
    for (String ligne : setOfLigne) {
      retContent = retContent.concat(Indent(Val_indent));
      retContent = retContent.concat("/// ");
      // Each line ends with "\n" rather than NL.
      retContent = retContent.concat(ligne + "\n");
    }
    return retContent;
  }
  
  /**
   * Same layout as summaries, but it has no count check and no fallback to description notes.
   */
  protected CharSequence gcs_getDocRemarks(final ModelElement element) {
    String docRemarks = "";
    for (Note note : element.getDescriptor()) {
      if (isA(note, "CsRemarks")) {
        docRemarks = docRemarks.concat(idBegin(note) + Indent(Val_indent) + "/// <remarks> " + NL);
        docRemarks = docRemarks.concat(gcs_getDocumentedContent(note));
        docRemarks = docRemarks.concat(Indent(Val_indent) + "/// </remarks>" + NL + idEnd(note));
      }
    }
    return docRemarks;
  }
  
  protected CharSequence gcs_ParamSeparator() {
    return ",";
  }
  
  protected CharSequence gcs_BeginParam() {
    return "(";
  }
  
  /**
   * Each CsAttribute note becomes bracketed attribute text, wrapped in that note's begin and end
   * markers even when it is empty. After all notes, the identifier attribute from getObjingid is
   * appended.
   */
  protected CharSequence gcs_getAttribute(final ModelElement element) {
    StringBuilder attContent = new StringBuilder();
    String oneNoteContent = "";
    
    String indentation = Indent(Val_indent);
    
    for (Note desc : element.getDescriptor()) {
      
      StringBuilder tempContent = new StringBuilder();
      if (isA(desc, "CsAttribute")) {
        String content = format(desc.getContent()).toString();
        
        // remove the current indentation once from the start of the content
        if (content.startsWith(indentation)) {
          // replaceFirst takes a regular expression, but the indentation holds only spaces, so it
          // matches literally. The startsWith test above ensures it removes the leading copy.
          content = content.replaceFirst(indentation, "");
        }
        
        // The empty check avoids charAt on an empty string. Content not already starting with '['
        // is wrapped, so "Serializable" becomes "[Serializable]".
        if (!content.equals("") && content.charAt(0) != '[') {
          content = "[" + content + "]";
        }
        
        oneNoteContent = content;
        
        if (!oneNoteContent.equals("")) {
          // Splits on the platform line separator, which format uses as its normal line ending.
          for (String temp : oneNoteContent.split(System.getProperty("line.separator"))) {
            // A parameter's attributes stay on the same line as the parameter, separated by
            // spaces; other elements get one indented line per attribute line.
            if (element instanceof Parameter) {
              tempContent = tempContent.append(temp + " ");
            } else {
              tempContent = tempContent.append(indentation + temp + NL);
            }
          }
        }
        attContent.append(idBegin(desc) + tempContent.toString() + idEnd(desc));
      }
    }
    
    attContent.append(getObjingid(element, indentation));
    
    return attContent;
  }

  /**
   * Builds the [objingid("...")] attribute holding the element identifier,
   * in round trip mode only.
   */
  protected StringBuilder getObjingid(final ModelElement element, final String indentation) {
    // Emitted only for C# 2 or later, in round-trip mode, and only for the listed element kinds.
    // Anything else gets an empty builder.
    StringBuilder attContent = new StringBuilder();
    if (isCSharp2()
        && csConfig.GENERATIONMODE_ROUNDTRIP
        && (element instanceof org.modelio.metamodel.uml.statik.Class || element instanceof Interface
            || element instanceof Attribute || element instanceof Operation || element instanceof AssociationEnd
            || element instanceof DataType || element instanceof Signal || element instanceof Enumeration)) {
      attContent.append(indentation);
      attContent.append("[objingid(\"");
      attContent.append(element.getUuid());
      attContent.append("\")]");
      attContent.append(NL);
    }
    return attContent;
  }
  
  /**
   * A struct is marked by the CsDesigner CsStruct tag rather than by a separate metaclass.
   */
  protected boolean gcs_isStruct(final ModelElement element) {
    return element.isTagged("CsDesigner", "CsStruct");
  }
  
  protected CharSequence gcs_getBoxMarker2(final Element element) {
    return idBegin(element);
  }

  protected CharSequence gcs_getEndMarker2(final Element element) {
    CharSequence strLiteralExpr = NL;
    // Gives a line break followed by the end marker line, or just the line break outside
    // model-driven mode.
    strLiteralExpr = NL + idEnd(element);
    return strLiteralExpr;
  }
  
  protected CharSequence gcs_getDeclaration(final Enumeration element) {
    // At depth 1, a public enumeration named Color gives "    public enum Color" plus NL. An empty
    // visibility leaves two spaces before "enum".
    final CharSequence enumHeader = Indent(Val_indent) + gcs_getVisibility(element).toString() + " enum " + cs_getName(element) + NL;
    return enumHeader;
  }
  
  /**
   * Picks the default keyword from the owner: an owner that is not a Class allows only public; a
   * struct class allows public or private; any other class also allows protected. In all three
   * cases, a CsVisibility tag replaces the default.
   */
  private CharSequence gcs_getVisibility(final Enumeration element) {
    CharSequence strVisibility = "";
    final ModelTree owner = element.getOwner();
    if (!(element.getOwner() instanceof org.modelio.metamodel.uml.statik.Class)) {
      if (element.getVisibility() == VisibilityMode.PUBLIC) {
        strVisibility = "public";
      } else {
        strVisibility = "";
      }
      for (TaggedValue tag : element.getTag()) {
        final TagType tagType = tag.getDefinition();
        if (tagType != null && tagType.getName().equals("CsVisibility")) {
          for (TagParameter tagParameter : tag.getActual()) {
            // Each parameter overwrites the previous one, so the last parameter wins.
            strVisibility = tagParameter.getValue();
          }
        }
      }
    } else {
      
      if (gcs_isStruct(owner)) {
        switch (element.getVisibility()) {
          case PUBLIC:
            strVisibility = "public";
            break;
          case PRIVATE:
            strVisibility = "private";
            break;
          default:
            strVisibility = "";
        }
        for (TaggedValue tag : element.getTag()) {
          final TagType tagType = tag.getDefinition();
          if (tagType != null && tagType.getName().equals("CsVisibility")) {
            for (TagParameter tagParameter : tag.getActual()) {
              strVisibility = tagParameter.getValue();
            }
          }
        }
      } else {
        switch (element.getVisibility()) {
          case PUBLIC:
            strVisibility = "public";
            break;
          case PRIVATE:
            strVisibility = "private";
            break;
          case PROTECTED:
            strVisibility = "protected";
            break;
          default:
            strVisibility = "";
        }
        for (TaggedValue tag : element.getTag()) {
          final TagType tagType = tag.getDefinition();
          if (tagType != null && tagType.getName().equals("CsVisibility")) {
            for (TagParameter tagParameter : tag.getActual()) {
              strVisibility = tagParameter.getValue();
            }
          }
        }
      }
    }
    return strVisibility;
  }
  
  /**
   * Given an EnumerationLiteral, returns its definition if
   * CsEnumLiteralExpr TaggedValue is set <b>example: </b>
   * <p>
   * <code>SecondToEnum = 1</code>
   * <p>
   * 
   * @param literal
   *            The EnumerationLiteral to define. A CsEnumLiteralExpr
   *            taggedValue must exist to generate code.
   */
  protected CharSequence gcs_getLiteralExpr(final EnumerationLiteral literal) {
    // Returns " = value" from the last parameter of a CsEnumLiteralExpr tag, so "1" gives " = 1".
    // With no such tag, the result is an empty string.
    CharSequence strLiteralExpr = "";
    for (TaggedValue tagValue : literal.getTag()) {
      final TagType tagType = tagValue.getDefinition();
      if (tagType != null && tagType.getName().equals("CsEnumLiteralExpr")) {
        for (TagParameter tagParameter : tagValue.getActual()) {
          strLiteralExpr = " = " + tagParameter.getValue();
        }
      }
    }
    return strLiteralExpr;
  }
  
  /**
   * Only indentation and the name; separators between literals are left to the caller.
   */
  protected CharSequence gcs_getLiteral(final EnumerationLiteral literal) {
    String strLiteral = "";
    
    strLiteral = strLiteral.concat(Indent(Val_indent) + literal.getName());
    
    return strLiteral;
  }
  
  /**
   * Each CsEnumerationType parameter adds " : type" with its first letter lowercased, so "Byte"
   * gives " : byte". Several parameters concatenate several such parts.
   */
  protected CharSequence gcs_getEnumerationType(final Enumeration element) {
    CharSequence enumType = "";
    
    for (TaggedValue tag : element.getTag()) {
      final TagType tagType = tag.getDefinition();
      if (tagType != null && tagType.getName().equals("CsEnumerationType")) {
        for (TagParameter tagParameter : tag.getActual()) {
          enumType = enumType + " : " + StringUtils.net_firstLetterToLower(tagParameter.getValue());
        }
      }
    }
    
    return enumType;
  }

  public int getVal_indent() {
    return this.Val_indent;
  }
  
  public static String getNL() {
    return NL;
  }

  public static String getMarkerNew() {
    return MarkerNew;
  }
  
  public static String getMarkerEnd() {
    return MarkerEnd;
  }
  
  public static String getMarkerBegin() {
    return MarkerBegin;
  }
  
  /**
   * Returns the table itself, so changes made by a caller alter the indentation for every later
   * call.
   */
  public String[] getINDENT_VALUES() {
    return this.INDENT_VALUES;
  }
  
  public ReportModel getReport() {
    return this.report;
  }
  
  public CsConfiguration getCsConfig() {
    return this.csConfig;
  }

  /**
   * @param element
   *            a model element
   * @return false if the element is NoCode, or tagged CsDesigner::CsReversed without
   *         CsDesigner::CsWebServiceUrl. true otherwise
   */
  protected boolean cs_needCodeGeneration(final ModelElement element) {
    // Returns false when the element is reversed without a CsWebServiceUrl tag, or is marked
    // no-code.
    boolean booleanToReturn = true;
    if ((cs_isReversed(element) && !element.isTagged("CsDesigner", "CsWebServiceUrl")) || cs_isNoCode(element)) {
      return false;
    }
    // For a Class or a Package owned by a non-represented Package, the owner's value is returned.
    if ((element.getMClass().equals(
        CsDesignerModule.getInstance().getModuleContext().getModelioServices().getMetamodelService().getMetamodel()
            .getMClass(org.modelio.metamodel.uml.statik.Class.class))
        || element.getMClass().equals(
        CsDesignerModule.getInstance().getModuleContext().getModelioServices().getMetamodelService().getMetamodel()
            .getMClass(org.modelio.metamodel.uml.statik.Package.class)))) {
      final Element owner = getOwner(element);
      if (owner instanceof org.modelio.metamodel.uml.statik.Package) {
        // A package that represents nothing defers to its own owner in turn, so the answer climbs
        // through such packages until one gives a result.
        if (((org.modelio.metamodel.uml.statik.Package) owner).getRepresented() == null) {
          return cs_needCodeGeneration((ModelElement) owner);
        }
      }
    }
    return booleanToReturn;
  }

  protected boolean cs_isReversed(final ModelElement element) {
    return element.isTagged("CsDesigner", "CsReversed");
  }

  protected boolean cs_isNoCode(final ModelElement element) {
    return CsDesignerUtils.isNoCode(element);
  }
  
  protected String getCurrentModuleDirectory() {
    return RessourceLoader.getInstance().getPath();
  }
  
  /**
   * Joins the module path and the name with the platform separator, for example module path +
   * separator + "res".
   */
  protected String getCurrentModuleSubDirectory(final String subDirectory) {
    return getCurrentModuleDirectory() + File.separator + subDirectory;
  }

  /**
   * C# more restricting visibility check (isMoreRestricting returns only if
   * APIVisibility more restrictive case accorded by C#).
   * 
   * @param initialPropertyVisibility
   *            the visibility to check
   * @param initialAccessorVisibility
   *            the visibility to check against
   * @return false if accessorVisibility is incompatible with propertyVisibility.
   */
  protected boolean cs_isMoreRestrictingVisibility(final String initialPropertyVisibility, final String initialAccessorVisibility) {

    // Trimming lets padded strings such as " public " compare equal to the keywords.
    final String propertyVisibility = initialPropertyVisibility.trim();
    final String accessorVisibility = initialAccessorVisibility.trim();

    boolean ret = false;

    // Accepted combinations: a public property takes only a public accessor; protected internal
    // takes public or protected internal; protected and internal take anything but private and
    // default; private and default take anything but default. Any other property visibility gives
    // false. For example, ("protected", "private") gives false.
    if (propertyVisibility.equals("public")) {
      ret = accessorVisibility.equals("public");
    } else if (propertyVisibility.equals("protected internal")) {
      ret = accessorVisibility.equals("public") || accessorVisibility.equals("protected internal");
    } else if (propertyVisibility.equals("protected")) {
      ret = !accessorVisibility.equals("private") && !accessorVisibility.equals("default");
    } else if (propertyVisibility.equals("internal")) {
      ret = !accessorVisibility.equals("private") && !accessorVisibility.equals("default");
    } else if (propertyVisibility.equals("private")) {
      ret = !accessorVisibility.equals("default");
    } else if (propertyVisibility.equals("default")) {
      ret = !accessorVisibility.equals("default");
    }
    return ret;
  }

  /**
   * Re-ends each line: a line ending in '\r' gets "\n", so CRLF pairs are kept; other lines,
   * including empty ones, get the platform NL. Because split drops trailing empty pieces, "a\n\n"
   * gives "a" plus one NL, and an empty text gives a single NL.
   */
  protected CharSequence format(final String text) {
    StringBuilder ret = new StringBuilder();
    String simpleNL = "\n";
    for (String line : text.split(simpleNL)) {
      String formatedLine = line;
      ret.append(formatedLine);
      if(formatedLine.length() > 0) {
        if (formatedLine.charAt(formatedLine.length() - 1) != '\r') {
          ret.append(NL);
        } else {
          ret.append(simpleNL);
        }
      } else
      {
        ret.append(NL);
      }
    }
    return ret;
  }
  

  /**
   * Returns the namespace of the nearest enclosing package, climbing through enclosing classes. It
   * returns null when the chain reaches an owner that is neither a package nor a class.
   */
  protected String gcs_getNamespace(final GeneralClass usedClass) {
    final ModelTree owner = usedClass.getOwner();
    if (owner instanceof org.modelio.metamodel.uml.statik.Package) {
      return CsDesignerUtils.cs_getNamespace((org.modelio.metamodel.uml.statik.Package) owner, csConfig.USECSNAMING);
    }
    if (owner instanceof GeneralClass) {
      return gcs_getNamespace((GeneralClass) owner);
    }
    return null;
  }

}
