/*
 * Works out the C++ form of model attributes, operation parameters and association ends: which
 * headers they need, which container holds a many-valued element, and which pointer, reference or
 * const markers go on it. Each public entry point classifies the element three ways: by role
 * (attribute, in, in-out or return parameter, association end), by multiplicity, and by the kind
 * of its type. It then looks up a GuessingRule in the shared rules set and asks a TypeTranslator
 * for C++ descriptors. makeImports only gathers include strings. applyDecorations writes the
 * result into the "Cxx.Container", "Cxx.Pointer" and "Cxx.Specifier" tags through makeType, and
 * removeDecorations clears those tags again.
 */
package com.garvato.modelio.cxxdesigner.engine.type.guessing;

import com.garvato.modelio.api.model.IModelingSession;
import com.garvato.modelio.api.model.IUMLTypes;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IAssociation;
import com.garvato.modelio.api.model.uml.statik.IAssociationEnd;
import com.garvato.modelio.api.model.uml.statik.IAttribute;
import com.garvato.modelio.api.model.uml.statik.IClass;
import com.garvato.modelio.api.model.uml.statik.IClassifier;
import com.garvato.modelio.api.model.uml.statik.IDataType;
import com.garvato.modelio.api.model.uml.statik.IEnumeration;
import com.garvato.modelio.api.model.uml.statik.IGeneralClass;
import com.garvato.modelio.api.model.uml.statik.IInterface;
import com.garvato.modelio.api.model.uml.statik.IParameter;
import com.garvato.modelio.api.model.uml.statik.ITemplateParameter;
import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.api.utils.TagTypeNotFoundException;
import com.garvato.modelio.cxxdesigner.engine.internal.CxxUtils;
import com.garvato.modelio.cxxdesigner.engine.type.data.CLIPointerKind;
import com.garvato.modelio.cxxdesigner.engine.type.data.CxxContainerKind;
import com.garvato.modelio.cxxdesigner.engine.type.data.ElementKind;
import com.garvato.modelio.cxxdesigner.engine.type.data.MultiplicityKind;
import com.garvato.modelio.cxxdesigner.engine.type.data.PointerKind;
import com.garvato.modelio.cxxdesigner.engine.type.data.TypeKind;
import com.garvato.modelio.cxxdesigner.engine.type.guessing.model.GuessingRule;
import com.garvato.modelio.cxxdesigner.engine.type.library.TypeTranslator;
import com.garvato.modelio.cxxdesigner.engine.type.library.model.CxxTypeDescriptor;
import com.garvato.modelio.cxxdesigner.i18n.CxxMessages;
import com.garvato.modelio.cxxdesigner.impl.CxxDesignerMdac;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds no state besides the rules, so one instance can serve any number of elements; the tags
 * written on model elements are the only lasting output.
 */
public class GuessingApplicator {
	/**
	 * Set once by the constructor and read by every makeImports and makeType call without a null
	 * check, so it must be non-null before any of them runs.
	 */
	private GuessingRules rules;
	
	/**
	 * Collects includes in a fixed order: the element type's header, then the map key type's
	 * header, then the container's header when the matched rule asks for a container. Each
	 * descriptor that is not found is skipped, and nothing removes duplicates.
	 */
	public List<String> makeImports(IParameter element, TypeTranslator translator) {
		List<String> ret = new ArrayList<>();
		
		IGeneralClass type = element.getType();
		IUMLTypes umlTypes = CxxDesignerMdac.getInstance().getModelingSession().getModel().getUmlTypes();
		// A parameter with no type is handled as the model's UNDEFINED type, so naming,
		// translation and rule lookup always have a type to work on.
		if ( type == null )
			type = umlTypes.getUNDEFINED();
		
		TypeKind typeKind = computeTypeKind(umlTypes, type);
		String name = CxxUtils.getInstance().makeCxxName(type);
		CxxTypeDescriptor descriptor = translator.getCxxType(name);
		if ( descriptor != null )
			ret.add(descriptor.getInclude());
		
		boolean isUnique = element.isUnique();
		boolean isOrdered = element.isOrdered();
		boolean isMap = false;
		// A non-empty second "Cxx.Container" value names a key type, which makes the element a map
		// and may add that key type's header.
		String key = makeKey(element);
		if ( ! key.isEmpty() ) {
			isMap = true;
			CxxTypeDescriptor keyDescriptor = translator.getCxxType(key);
			if ( keyDescriptor != null ) {
				ret.add(keyDescriptor.getInclude());
			}
		}

		ElementKind elementKind;
		// A non-null getReturned means the parameter is the operation's return value, which takes
		// precedence over its passing mode.
		boolean isReturn = element.getReturned() != null;
		if ( isReturn ) {
			elementKind = ElementKind.ReturnParameter;
		} else {
			// Only IN maps to InParameter; every other passing mode falls into InOutParameter.
			switch (element.getParameterPassing()) {
			case IN : elementKind = ElementKind.InParameter; break;
			default: elementKind = ElementKind.InOutParameter;
		}}
		
		String multiplicityMin = element.getMultiplicityMin();
		String multiplicityMax = element.getMultiplicityMax();
		
		MultiplicityKind multiplicityKind = computeMultiplicityKind(multiplicityMin, multiplicityMax);
		// The plain C++ name from makeCxxName is passed as well, so the rules can match on a type
		// name and not just on the three kinds.
		GuessingRule guessingRule = this.rules.getRule(elementKind, multiplicityKind, typeKind, name);
				
		if ( guessingRule != null ) {
			// Without a matching rule, or with a non-container rule, no container header is added,
			// even for a many-valued element.
			if ( guessingRule.isContainer() ) {
				CxxContainerKind containerKind = computeContainerKind(isUnique, isOrdered, isMap);
				CxxTypeDescriptor containerDescriptor = translator.getMapping(containerKind);
				if ( containerDescriptor != null ) {
					ret.add(containerDescriptor.getInclude());
				}
			}
		}
		
		return ret;
	}

	/**
	 * Same pipeline as the parameter version, except that the type comes from the opposite end of
	 * the association and a qualifier also makes the element a map.
	 */
	public List<String> makeImports(IAssociationEnd element, TypeTranslator translator) {
		List<String> ret = new ArrayList<>();
		
		IGeneralClass type = null;
		IAssociation association = element.getRelated();
		// Takes the owner of the first end that is not this one and then stops. If that owner is
		// not an IGeneralClass, type stays null and UNDEFINED is used below.
		for ( IAssociationEnd part : association.getConnection()) {
		    if ( part.equals(element))
		        continue;
	        IClassifier assocType = part.getOwner();
	        if ( assocType instanceof IGeneralClass ) {
	            type = (IGeneralClass) assocType;
	        }
		    break;
		}
		
		IUMLTypes umlTypes = CxxDesignerMdac.getInstance().getModelingSession().getModel().getUmlTypes();
		if ( type == null )
			type = umlTypes.getUNDEFINED();
		
		TypeKind typeKind = computeTypeKind(umlTypes, type);
		String name = CxxUtils.getInstance().makeCxxName(type);
		CxxTypeDescriptor descriptor = translator.getCxxType(name);
		if ( descriptor != null )
			ret.add(descriptor.getInclude());
		
		boolean isUnique = element.isUnique();
		boolean isOrdered = element.isOrdered();
		boolean isMap = false;
		String key = null;
		// A qualified end counts as a map without reading the tag key, so in that case no key-type
		// header is added.
		if ( element.cardQualifier() > 0 ) {
			isMap = true;
		} else {
			key = makeKey(element);
			if ( ! key.isEmpty() ) {
				isMap = true;
				CxxTypeDescriptor keyDescriptor = translator.getCxxType(key);
				if ( keyDescriptor != null ) {
					ret.add(keyDescriptor.getInclude());
				}
			}
		}
		ElementKind elementKind = ElementKind.AssociationEnd;
		
		String multiplicityMin = element.getMultiplicityMin();
		String multiplicityMax = element.getMultiplicityMax();
		
		MultiplicityKind multiplicityKind = computeMultiplicityKind(multiplicityMin, multiplicityMax);
		GuessingRule guessingRule = this.rules.getRule(elementKind, multiplicityKind, typeKind, name);
				
		if ( guessingRule != null ) {
			if ( guessingRule.isContainer() ) {
				CxxContainerKind containerKind = computeContainerKind(isUnique, isOrdered, isMap);
				CxxTypeDescriptor containerDescriptor = translator.getMapping(containerKind);
				if ( containerDescriptor != null ) {
					ret.add(containerDescriptor.getInclude());
				}
			}
		}
		
		return ret;
	}
	
	/**
	 * Identical to the parameter version except that the role is always Attribute.
	 */
	public List<String> makeImports(IAttribute element, TypeTranslator translator) {
		List<String> ret = new ArrayList<>();
		
		IGeneralClass type = element.getType();
		IUMLTypes umlTypes = CxxDesignerMdac.getInstance().getModelingSession().getModel().getUmlTypes();
		if ( type == null )
			type = umlTypes.getUNDEFINED();
		
		TypeKind typeKind = computeTypeKind(umlTypes, type);
		String name = CxxUtils.getInstance().makeCxxName(type);
		CxxTypeDescriptor descriptor = translator.getCxxType(name);
		if ( descriptor != null )
			ret.add(descriptor.getInclude());
		
		boolean isUnique = element.isUnique();
		boolean isOrdered = element.isOrdered();
		boolean isMap = false;
		String key = makeKey(element);
		if ( ! key.isEmpty() ) {
			isMap = true;
			CxxTypeDescriptor keyDescriptor = translator.getCxxType(key);
			if ( keyDescriptor != null ) {
				ret.add(keyDescriptor.getInclude());
			}
		}
		ElementKind elementKind = ElementKind.Attribute;
		
		String multiplicityMin = element.getMultiplicityMin();
		String multiplicityMax = element.getMultiplicityMax();
		
		MultiplicityKind multiplicityKind = computeMultiplicityKind(multiplicityMin, multiplicityMax);
		GuessingRule guessingRule = this.rules.getRule(elementKind, multiplicityKind, typeKind, name);
				
		if ( guessingRule != null ) {
			if ( guessingRule.isContainer() ) {
				CxxContainerKind containerKind = computeContainerKind(isUnique, isOrdered, isMap);
				CxxTypeDescriptor containerDescriptor = translator.getMapping(containerKind);
				if ( containerDescriptor != null ) {
					ret.add(containerDescriptor.getInclude());
				}
			}
		}
		
		return ret;
	}
	
	public GuessingApplicator(GuessingRules rules) {
		this.rules = rules;
	}
	
	/**
	 * Reads the key from index 1 of "Cxx.Container"; index 0 holds the container name that
	 * makeContainerType writes. With a missing tag or a single value the result is "", for example
	 * ["map","int"] gives "int" and ["map"] gives "".
	 */
	private String makeKey(IModelElement element) {
		String key = "";
		List<String> containerTagValues = element.getTagValues("Cxx.Container");
		if ( containerTagValues != null && containerTagValues.size() > 1 ) {
			key = containerTagValues.get(1);
		}
		return key;
	}
	
	/**
	 * Maps the three flags onto eight container kinds. For example, unique=false, ordered=true,
	 * map=false gives OrderedCollection, and unique=true, ordered=false, map=true gives
	 * UnorderedMap.
	 */
	private CxxContainerKind computeContainerKind(boolean isUnique, boolean isOrdered, boolean isMap) {
		CxxContainerKind containerKind;
		if ( isUnique ) {
			if ( isOrdered ) {
				if ( isMap ) {
					containerKind = CxxContainerKind.OrderedMap;
				} else {
					containerKind = CxxContainerKind.OrderedSet;
				}
			} else {
				if ( isMap ) {
					containerKind = CxxContainerKind.UnorderedMap;
				} else {
					containerKind = CxxContainerKind.UnorderedSet;
				}
			}
		} else {
			if ( isOrdered ) {
				if ( isMap ) {
					containerKind = CxxContainerKind.OrderedMultiMap;
				} else {
					containerKind = CxxContainerKind.OrderedCollection;
				}
			} else {
				if ( isMap ) {
					containerKind = CxxContainerKind.UnorderedMultiMap;
				} else {
					containerKind = CxxContainerKind.UnorderedCollection;
				}
			}
		}
		return containerKind;
	}
	
	/**
	 * The predefined UML basic data types become Basic, and DATE is rejected. Other data types are
	 * Primitive when elementary, otherwise Class. Enumerations and template parameters are always
	 * Primitive. Any other type is Primitive when elementary, otherwise Class.
	 */
	private TypeKind computeTypeKind(IUMLTypes umlTypes, IGeneralClass type) {
		TypeKind typeKind;
		if ( type instanceof IDataType ) {
			if ( type.equals(umlTypes.getBOOLEAN()) ||
				 type.equals(umlTypes.getBYTE()) ||
				 type.equals(umlTypes.getCHAR()) ||
				 type.equals(umlTypes.getDOUBLE()) ||
				 type.equals(umlTypes.getFLOAT()) ||
				 type.equals(umlTypes.getINTEGER()) ||
				 type.equals(umlTypes.getLONG()) ||
				 type.equals(umlTypes.getSHORT()) ||
				 type.equals(umlTypes.getSTRING()) ||
				 type.equals(umlTypes.getUNDEFINED()) ) {
				typeKind = TypeKind.Basic;
			} else if (type.equals(umlTypes.getDATE())) {
				// This unchecked exception is not caught here, so a Date-typed element aborts
				// makeImports or applyDecorations for that element.
				throw new InvalidParameterException("Date basic type can't be used in C++");
			} else {
				if ( type.isElementary() ) {
					typeKind = TypeKind.Primitive;
				} else {
					typeKind = TypeKind.Class;
				}
			}
		} else if ( type instanceof IEnumeration ) {
			typeKind = TypeKind.Primitive;
		} else if ( type instanceof ITemplateParameter ) {
			typeKind = TypeKind.Primitive;
		} else if (  type.isElementary() ) {
			typeKind = TypeKind.Primitive;
		} else {
			typeKind = TypeKind.Class;
		}
		return typeKind;
	}
	
	/**
	 * Compares the bounds as literal strings, so both must be non-null. For example, "0".."1"
	 * gives OptionalSimple, "2".."*" gives MandatoryMultiple, and "1".."5" or "0".."3" fall
	 * through to Finite.
	 */
	private MultiplicityKind computeMultiplicityKind(String multiplicityMin, String multiplicityMax) {
		MultiplicityKind multiplicityKind;
		if ( multiplicityMin.equals("0") && multiplicityMax.equals("1") )
			multiplicityKind = MultiplicityKind.OptionalSimple;
		else if ( multiplicityMin.equals("1") && multiplicityMax.equals("1") )
			multiplicityKind = MultiplicityKind.MandatorySimple;
		else if ( multiplicityMin.equals("0") && multiplicityMax.equals("*") )
			multiplicityKind = MultiplicityKind.OptionalMultiple;
		else if ( !multiplicityMin.equals("0") && multiplicityMax.equals("*") )
			multiplicityKind = MultiplicityKind.MandatoryMultiple;
		else
			multiplicityKind = MultiplicityKind.Finite;
		return multiplicityKind;
	}

	/**
	 * The attribute's composition owner serves as the scope, both for the CLI stereotype check and
	 * for building the scoped type name in makeType.
	 */
	public void applyDecorations(IAttribute element, TypeTranslator translator) throws TagTypeNotFoundException {
		ElementKind elementKind;
		elementKind = ElementKind.Attribute;
		String multiplicityMin = element.getMultiplicityMin();
		String multiplicityMax = element.getMultiplicityMax();
		
		MultiplicityKind multiplicityKind = computeMultiplicityKind(multiplicityMin, multiplicityMax);

		boolean isUnique = element.isUnique();
		boolean isOrdered = element.isOrdered();
		boolean isMap = false;
		String key = makeKey(element);
		if ( ! key.isEmpty() ) {
			isMap = true;
		}
		CxxContainerKind containerKind = computeContainerKind(isUnique, isOrdered, isMap);
		IGeneralClass type = element.getType();
		makeType(element, type, (IModelElement) element.getCompositionOwner(), elementKind, containerKind, multiplicityKind, translator);
	}

	/**
	 * Shared by all applyDecorations variants. It detects a CLI scope, classifies the type, looks
	 * up the rule by the scoped name, then delegates to either the container path or the simple
	 * path. When no rule matches it prints an error and leaves every tag untouched.
	 */
	private void makeType(IModelElement baseElement, IGeneralClass type, IModelElement scope, ElementKind elementKind, CxxContainerKind containerKind, MultiplicityKind multiplicityKind, TypeTranslator translator) throws TagTypeNotFoundException {
		IUMLTypes umlTypes = CxxDesignerMdac.getInstance().getModelingSession().getModel().getUmlTypes();
		if ( type == null )
			type = umlTypes.getUNDEFINED();
		
		boolean isCLI = false;
		// Because && binds tighter than ||, each stereotype is tested only together with its
		// matching metaclass; for example, a class carrying only "Cxx.CLI.Interface" is not
		// treated as CLI.
		if ( scope instanceof IClass && scope.isStereotyped("Cxx.CLI.Class") ||
		     scope instanceof IInterface && scope.isStereotyped("Cxx.CLI.Interface") ||
		     scope instanceof IDataType && scope.isStereotyped("Cxx.CLI.DataType") ||
		     scope instanceof IEnumeration && scope.isStereotyped("Cxx.CLI.Enumeration") ) {
			isCLI = true;
		}
			
		TypeKind typeKind = this.computeTypeKind(umlTypes, type);
		
		// Unlike makeImports, which uses makeCxxName, the name here is qualified relative to
		// scope, and this name is used for both the rule lookup and the translator lookup.
		String name = CxxUtils.getInstance().makeScopedNamespacedPath(type, scope);
		
		GuessingRule guessingRule = this.rules.getRule(elementKind, multiplicityKind, typeKind, name);
		
		if ( guessingRule == null ) {
			Modelio.err.println(CxxMessages.getString("Error.Guessing.NoMatchFound", elementKind, multiplicityKind, typeKind));
			return;
		}
		
		// A type unknown to the translator keeps its scoped name as the base type and passes a
		// null descriptor on, which turns off the passing-mode step in makeSimpleType.
		CxxTypeDescriptor typeDescriptor = translator.getCxxType(name);
		String baseType;
		if ( typeDescriptor == null ) {
			baseType = name;
		} else {
			baseType = typeDescriptor.getDeclaration();
		}
		
		if ( guessingRule.isContainer() ) {
			makeContainerType(baseElement, translator, typeKind, containerKind, isCLI);
		} else {
			makeSimpleType(baseElement, guessingRule, elementKind, multiplicityKind, typeDescriptor, baseType, isCLI);
		}
	}

	/**
	 * Builds the "Cxx.Pointer" value list in two passes, the descriptor's passing mode first and
	 * then the rule's pointer kind, and may add "const" to "Cxx.Specifier" for IN parameters. For
	 * example, an IN 1..1 parameter whose descriptor passes by REF, under a rule pointer other
	 * than PTR or REF, ends with ["&"] and "const".
	 */
	private void makeSimpleType(IModelElement baseElement,
			GuessingRule guessingRule, ElementKind elementKind,
			MultiplicityKind multiplicity,
			CxxTypeDescriptor typeDescriptor, String baseType, boolean isCli) throws TagTypeNotFoundException {
		
		IModelingSession session = CxxDesignerMdac.getInstance().getModelingSession();
		List<String> values = new ArrayList<>();
		
		// This pass only applies to a single mandatory parameter whose type is in the translator.
		// Attributes and association ends get nothing here. A REF passing mode adds "&", and for
		// IN parameters also "const".
		if ( typeDescriptor != null && multiplicity == MultiplicityKind.MandatorySimple ) {
			switch (elementKind) {
			case InParameter:
			case InOutParameter:
				// IN and INOUT/OUT parameters share this branch; a REF-passed type gets "const"
				// only when the parameter is IN.
				switch (typeDescriptor.getParameterPassingMode()) {
				case REF:
					if ( elementKind == ElementKind.InParameter ) {
						setSpecifier(session, baseElement, "const", true);
					}
					values.add("&");
					break;
				}
				break;
			case ReturnParameter:
				// Return values passed by REF get "&" but never "const".
				switch (typeDescriptor.getReturnPassingMode()) {
				case REF: values.add("&"); break;
				}
				break;
			}
		}
		
		// CLI scopes use the managed markers: PTR and CLIPTR both become the "^" handle, and REF
		// becomes "%".
		if ( isCli ) {
			CLIPointerKind CLIptr = guessingRule.getCliPointer();
			PointerKind ptr = guessingRule.getPointer();
			
			// The fallback converts the plain pointer kind by constant name, which relies on
			// CLIPointerKind having a constant with that name; otherwise valueOf throws
			// IllegalArgumentException.
			if ( CLIptr == null || CLIptr == CLIPointerKind.NONE )
				CLIptr = CLIPointerKind.valueOf(ptr.name());
			
			switch (CLIptr) {
			case PTR:
			case CLIPTR:
				if ( elementKind == ElementKind.InParameter ) {
					setSpecifier(session, baseElement, "const", true);
				}
				values.add("^");
				break;
			case REF:
				if ( elementKind == ElementKind.InParameter ) {
					setSpecifier(session, baseElement, "const", true);
				}
				values.add("%");
				break;
			}
		} else {
			// Native scopes: PTR adds "*" and REF adds "&", each with "const" on IN parameters;
			// any other pointer kind adds nothing.
			switch (guessingRule.getPointer()) {
			case PTR: 
				if ( elementKind == ElementKind.InParameter ) {
					setSpecifier(session, baseElement, "const", true);
				}
				values.add("*"); break;
			case REF: 
				if ( elementKind == ElementKind.InParameter ) {
					setSpecifier(session, baseElement, "const", true);
				}
				values.add("&");
				break;
			}
		}

		// Writes the list even when it is empty.
		baseElement.putTagValues("Cxx.Pointer", values);
	}

	/**
	 * Sets the container name at index 0 of "Cxx.Container" and derives "Cxx.Pointer" from how the
	 * container stores class elements. The rule's own pointer kind plays no part here, and
	 * non-Class element types get an empty pointer list.
	 */
	private void makeContainerType(IModelElement baseElement, TypeTranslator translator, TypeKind typeKind, CxxContainerKind containerKind, boolean isCli) throws TagTypeNotFoundException {
		CxxDesignerMdac.getInstance().getModelingSession();
		CxxTypeDescriptor containerDescriptor = translator.getMapping(containerKind);
		// When the translator has no mapping for the container kind, the method returns before
		// touching either tag.
		if ( containerDescriptor == null )
			return;
		List<String> containerValues = baseElement.getTagValues("Cxx.Container"); 
		if ( containerValues == null )
			containerValues = new ArrayList<>();
		// Overwriting index 0 instead of rebuilding the list keeps any key type stored at index 1,
		// which makeKey reads on later calls.
		if ( containerValues.isEmpty() ) {
			containerValues.add(containerDescriptor.getName());
		} else {
			containerValues.set(0, containerDescriptor.getName());
		}
		baseElement.putTagValues("Cxx.Container", containerValues);
		
		List<String> values = new ArrayList<>();
		// The CLI storage falls back to the plain class storage by constant name, as in
		// makeSimpleType. PTR, REF and CLIPTR map to "*", "&" and "^"; other kinds add no marker.
		if ( typeKind == TypeKind.Class ) {
		    if ( isCli ) {
		        CLIPointerKind storage = containerDescriptor.getCliClassStorage();
		        if ( storage == null || storage == CLIPointerKind.NONE ) {
		            PointerKind ptr = containerDescriptor.getClassStorage();
		            storage = CLIPointerKind.valueOf(ptr.name());
		        }
		        switch (storage) {
                case PTR: values.add("*"); break;
                case REF: values.add("&"); break;
                case CLIPTR: values.add("^"); break;
                default:
                    break;
		        }
		    } else {
		        switch (containerDescriptor.getClassStorage()) {
		        case PTR: values.add("*"); break;
		        case REF: values.add("&"); break;
                default:
                    break;
		        }
		    }
		}
		baseElement.putTagValues("Cxx.Pointer", values);
	}

	/**
	 * An association end becomes a map when it has a qualifier or a tagged key. Its type is the
	 * owner of the opposite end, found the same way as in makeImports.
	 */
	public void applyDecorations(IAssociationEnd element, TypeTranslator translator) throws TagTypeNotFoundException {
		ElementKind elementKind;
		elementKind = ElementKind.AssociationEnd;
		String multiplicityMin = element.getMultiplicityMin();
		String multiplicityMax = element.getMultiplicityMax();
		
		MultiplicityKind multiplicityKind = computeMultiplicityKind(multiplicityMin, multiplicityMax);

		boolean isUnique = element.isUnique();
		boolean isOrdered = element.isOrdered();
		boolean isMap = false;
		if (element.cardQualifier() > 0) {
			isMap = true;
		} else {
			String key = makeKey(element);
			if ( ! key.isEmpty() ) {
				isMap = true;
			}
		}
		
		CxxContainerKind containerKind = computeContainerKind(isUnique, isOrdered, isMap);
		
		IGeneralClass type = null;
        IAssociation association = element.getRelated();
        for ( IAssociationEnd part : association.getConnection()) {
            if ( part.equals(element))
                continue;
            IClassifier assocType = part.getOwner();
            if ( assocType instanceof IGeneralClass  ) {
                type = (IGeneralClass) assocType;
            }
            break;
         }
        makeType(element, type, (IModelElement) element.getCompositionOwner(), elementKind, containerKind, multiplicityKind, translator);
	}

	/**
	 * The scope is the owner of the owning operation, so the CLI stereotype check and the scoped
	 * name use the classifier that declares the operation.
	 */
	public void applyDecorations(IParameter element, TypeTranslator translator) throws TagTypeNotFoundException {
		ElementKind elementKind;
		boolean isReturn = element.getReturned() != null;
		if ( isReturn ) {
			elementKind = ElementKind.ReturnParameter;
		} else {
			switch (element.getParameterPassing()) {
			case IN : elementKind = ElementKind.InParameter; break;
			default: elementKind = ElementKind.InOutParameter;
		}}
		
		String multiplicityMin = element.getMultiplicityMin();
		String multiplicityMax = element.getMultiplicityMax();
		
		MultiplicityKind multiplicityKind = computeMultiplicityKind(multiplicityMin, multiplicityMax);
		
		boolean isUnique = element.isUnique();
		boolean isOrdered = element.isOrdered();
		boolean isMap = false;
		String key = makeKey(element);
		if ( ! key.isEmpty() ) {
			isMap = true;
		}
		
		CxxContainerKind containerKind = computeContainerKind(isUnique, isOrdered, isMap);
		
		IGeneralClass type = element.getType();

		// Both branches make the same call; the return case differs only through the elementKind
		// computed above.
		if ( isReturn ) {
			makeType(element, type, (IModelElement) element.getCompositionOwner().getCompositionOwner(), elementKind, containerKind, multiplicityKind, translator);
		} else {
			makeType(element, type, (IModelElement) element.getCompositionOwner().getCompositionOwner(), elementKind, containerKind, multiplicityKind, translator);
		}		
	}
	
	/**
	 * Keeps "Cxx.Specifier" free of duplicates and writes the tag back only when its contents
	 * change. For example, adding "const" to ["virtual"] stores ["virtual","const"], and removing
	 * a value that is absent writes nothing.
	 */
	public static void setSpecifier(IModelingSession session, IModelElement modelElement, String value, boolean toAdd) throws TagTypeNotFoundException {
		// add or remove the value in the specifier tag
		List<String> values = modelElement.getTagValues("Cxx.Specifier");
		if ( values == null )
			values = new ArrayList<>();
		if ( toAdd ) {
			if ( ! values.contains(value) ) {
				values.add(value);
				modelElement.putTagValues("Cxx.Specifier", values);
			}
		} else {
			if ( values.contains(value) ) {
				values.remove(value);
				modelElement.putTagValues("Cxx.Specifier", values);
			}
		}
	}

	/**
	 * Blanks the container name at index 0 but keeps the rest of "Cxx.Container", so a key at
	 * index 1 survives, then drops the pointer, specifier and container pointer/specifier tags.
	 */
	public void removeDecorations(IAttribute selectedElement) throws TagTypeNotFoundException {
		CxxDesignerMdac.getInstance().getModelingSession();
		List<String> values = selectedElement.getTagValues("Cxx.Container");
		if ( values != null && values.size() > 0 ) {
			values.set(0, "");
			selectedElement.putTagValues("Cxx.Container", values);
		}
		selectedElement.removeTag("Cxx.Pointer");
		selectedElement.removeTag("Cxx.Specifier");
		selectedElement.removeTag("Cxx.Container.Pointer");
		selectedElement.removeTag("Cxx.Container.Specifier");
	}
	
	/**
	 * Same clearing as the attribute variant, applied to an association end.
	 */
	public void removeDecorations(IAssociationEnd selectedElement) throws TagTypeNotFoundException {
		CxxDesignerMdac.getInstance().getModelingSession();
		List<String> values = selectedElement.getTagValues("Cxx.Container");
		if ( values != null && values.size() > 0 ) {
			values.set(0, "");
			selectedElement.putTagValues("Cxx.Container", values);
		}
		selectedElement.removeTag("Cxx.Pointer");
		selectedElement.removeTag("Cxx.Specifier");
		selectedElement.removeTag("Cxx.Container.Pointer");
		selectedElement.removeTag("Cxx.Container.Specifier");
	}

	/**
	 * Same clearing as the attribute variant, applied to a parameter.
	 */
	public void removeDecorations(IParameter selectedElement) throws TagTypeNotFoundException {
		CxxDesignerMdac.getInstance().getModelingSession();
		List<String> values = selectedElement.getTagValues("Cxx.Container");
		if ( values != null && values.size() > 0 ) {
			values.set(0, "");
			selectedElement.putTagValues("Cxx.Container", values);
		}
		selectedElement.removeTag("Cxx.Pointer");
		selectedElement.removeTag("Cxx.Specifier");
		selectedElement.removeTag("Cxx.Container.Pointer");
		selectedElement.removeTag("Cxx.Container.Specifier");
	}
	
}
