/*
 * Builds a TypeTranslator from a type library XML file in two phases. load first unmarshals the
 * file with JAXB. loadTypes then turns each library type into a CxxTypeDescriptor, registered as a
 * container type when it has a class or CLI storage and as a simple type otherwise. The second
 * phase maps every CxxContainerKind to a container descriptor, either named directly or borrowed
 * from another kind it degrades to; a kind whose target is not mapped yet is parked and settled
 * when that target gets a descriptor, or in a final pass. Kinds still unmapped are reported on
 * Modelio.err, and a failed load yields null.
 */
package com.garvato.modelio.cxxdesigner.engine.type.library.model;

import com.garvato.modelio.api.modelio.Modelio;
import com.garvato.modelio.cxxdesigner.engine.type.data.CLIPointerKind;
import com.garvato.modelio.cxxdesigner.engine.type.data.CxxContainerKind;
import com.garvato.modelio.cxxdesigner.engine.type.data.PointerKind;
import com.garvato.modelio.cxxdesigner.engine.type.library.TypeTranslator;
import com.garvato.modelio.cxxdesigner.engine.type.library.jaxb.CliStorage;
import com.garvato.modelio.cxxdesigner.engine.type.library.jaxb.ContainerDeclaration;
import com.garvato.modelio.cxxdesigner.engine.type.library.jaxb.ContainerKind;
import com.garvato.modelio.cxxdesigner.engine.type.library.jaxb.ContainerRef;
import com.garvato.modelio.cxxdesigner.engine.type.library.jaxb.ContainerRef.Containerref;
import com.garvato.modelio.cxxdesigner.engine.type.library.jaxb.Passing;
import com.garvato.modelio.cxxdesigner.engine.type.library.jaxb.Storage;
import com.garvato.modelio.cxxdesigner.engine.type.library.jaxb.TypeLibrary;
import com.garvato.modelio.cxxdesigner.engine.type.library.jaxb.TypeLibrary.ContainerMapping;
import com.garvato.modelio.cxxdesigner.engine.type.library.jaxb.TypeLibrary.Type;
import com.garvato.modelio.cxxdesigner.engine.type.library.jaxb.TypeLibrary.Type.Declaration;
import com.garvato.modelio.cxxdesigner.engine.type.library.jaxb.TypeLibrary.Type.Decoration;
import com.garvato.modelio.cxxdesigner.engine.type.library.jaxb.TypeLibrary.Type.Include;
import com.garvato.modelio.cxxdesigner.engine.type.library.model.CxxTypeDescriptor.PassingMode;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

public class LibraryModelUnmarshaller {

    /**
     * Loads the type library from the specified xml file.
     *
     * @return the unmarshalled object, or null on failure.
     */

    private Object load(File typePath) {
	// Stays null when the file is missing, so the caller gets the same null result as for a parse
	// failure.
	Object object = null;
	FileInputStream inputStream = null;
	try {
	    // The context is built from the generated JAXB package, so the root element must be one of
	    // its classes; loadTypes accepts only a TypeLibrary root.
	    JAXBContext jaxbContext = JAXBContext.newInstance("com.garvato.modelio.cxxdesigner.engine.type.library.jaxb");
	    Unmarshaller jaxbMarshaller = jaxbContext.createUnmarshaller();

	    inputStream = new FileInputStream(typePath);
	    object = jaxbMarshaller.unmarshal(inputStream);
	} catch (JAXBException e) {
	    // A malformed or non-matching document returns null without logging; the finally block
	    // still closes the stream before this return completes.
	    return null;
	} catch (FileNotFoundException e) {
	    // Unlike a parse failure, a missing file is logged to Modelio.err, then execution falls
	    // through to return the still-null object.
	    e.printStackTrace(Modelio.err);
	} finally {
	    // The stream is closed on every path, including the early return; a failure to close is
	    // ignored because the result is already decided.
	    try {
		if (inputStream != null) {
		    inputStream.close();
		}
	    } catch (IOException e1) {
		// ignored
	    }
	}
	return object;
    }

    /**
     * Loads the type library from the specified xml file.
     * 
     * @return the types of type library or null if an error occured
     */
    public TypeTranslator loadTypes(File typePath) {
	Object element = load(typePath);
	// Also false for null, so any load failure, or a root of another type, ends in the null return
	// at the bottom.
	if (element instanceof TypeLibrary) {
	    TypeLibrary typeLibrary = (TypeLibrary) element;
	    // The translator keeps the library id and the source file next to the descriptors and
	    // mappings added below.
	    TypeTranslator typeTranslator = new TypeTranslator(typeLibrary.getId(), typePath);
	    for (Type jaxbType : typeLibrary.getType()) {

		CxxTypeDescriptor newType = new CxxTypeDescriptor(jaxbType.getName());
		Include include = jaxbType.getInclude();
		if (include != null) {
		    newType.setInclude(include.getPath());
		}
		Declaration declaration = jaxbType.getDeclaration();
		if (declaration != null) {
		    newType.setDeclaration(declaration.getValue());
		}

		// Every type entry must carry a decoration, since it is dereferenced directly to read the
		// passing modes and storages.
		Decoration deco = jaxbType.getDecoration();
		Passing parameterPassing = deco.getParameterPassing();
		if (parameterPassing != null) {
		    // valueOf throws IllegalArgumentException unless the XML value equals VALUE or REF
		    // exactly; an absent element leaves the mode null.
		    newType.setParameterPassingMode(PassingMode.valueOf(parameterPassing.value()));
		}
		Passing returnPassing = deco.getReturnPassing();
		if (returnPassing != null) {
		    newType.setReturnPassingMode(PassingMode.valueOf(returnPassing.value()));
		}

		// Having either storage kind is what makes a type a container. For example, a type with
		// only a class storage goes to addContainerType, while one with neither goes to
		// addSimpleType.
		boolean isContainer = false;
		Storage storage = deco.getClassStorage();
		if (storage != null) {
		    newType.setClassStorage(PointerKind.valueOf(storage.value()));
		    isContainer = true;
		}
		CliStorage cliStorage = deco.getCliClassStorage();
		if (cliStorage != null) {
		    newType.setCliClassStorage(CLIPointerKind.valueOf(cliStorage.value()));
		    isContainer = true;
		}
		newType.setContainer(isContainer);

		// The name, uniqueness and ordering are copied only when the type also has a container
		// declaration; otherwise they keep their defaults of null and false.
		if (isContainer) {
		    ContainerDeclaration containerDeclaration = jaxbType.getContainer();
		    if (containerDeclaration != null) {
			newType.setContainerName(containerDeclaration.getName());
			newType.setUnique(containerDeclaration.isUnique());
			newType.setOrdered(containerDeclaration.isOrdered());
		    }
		    typeTranslator.addContainerType(jaxbType.getName(), newType);
		} else {
		    typeTranslator.addSimpleType(jaxbType.getName(), newType);
		}

	    }

	    // deal with the Container mapping

	    ContainerMapping containerMapping = typeLibrary.getContainerMapping();

	    // unresolved will contains those which cannot be resolved at first
	    // trial
	    Map<CxxContainerKind, CxxContainerKind> unresoledDegraded = new HashMap<CxxContainerKind, CxxContainerKind>();

	    // Each container kind section is a sequence of entries. A container reference maps the
	    // kind directly, and a degraded kind reuses another kind's mapping. Sections run in a
	    // fixed order, OrderedCollection first and UnorderedSet last. A degraded kind that points
	    // to an earlier section resolves at once, while one that points to a later section is
	    // parked in unresoledDegraded, keyed by the current kind.
	    for (Object o : containerMapping.getOrderedCollection().getDegradedKindOrContainerref()) {
		if (o instanceof ContainerRef.Containerref) {
		    // The reference's getName returns the referenced Type element itself. Its name then
		    // looks up the descriptor that the first phase registered as a container type.
		    Type containerRef = (Type) ((Containerref) o).getName();
		    CxxTypeDescriptor containerDescriptor = typeTranslator.getContainerCxxType(containerRef.getName());
		    typeTranslator.addMapping(CxxContainerKind.OrderedCollection, containerDescriptor);
		    // Any kind parked earlier as degrading to this kind receives the same descriptor now.
		    // The parked entry stays in the map, and the final pass only acts on it if getMapping
		    // still returns null for that kind.
		    if (unresoledDegraded.containsValue(CxxContainerKind.OrderedCollection)) {
			for (CxxContainerKind key : unresoledDegraded.keySet()) {
			    if (unresoledDegraded.get(key) == CxxContainerKind.OrderedCollection) {
				typeTranslator.addMapping(key, containerDescriptor);
			    }
			}
		    }
		} else if (o instanceof ContainerKind) {
		    // The kind string must match a CxxContainerKind constant name exactly for valueOf to
		    // succeed.
		    CxxContainerKind degradedKind = CxxContainerKind.valueOf(((ContainerKind) o).value());
		    CxxTypeDescriptor containerDescriptor = typeTranslator.getMapping(degradedKind);
		    // On the else branch, a later put for the same kind replaces an earlier parked target,
		    // so only the last unresolved degraded entry of a section is kept.
		    if (containerDescriptor != null) {
			typeTranslator.addMapping(CxxContainerKind.OrderedCollection, containerDescriptor);
		    } else {
			// Not resolved yet, need separate processing.
			unresoledDegraded.put(CxxContainerKind.OrderedCollection, degradedKind);
		    }
		}
	    }
	    // Same handling as the OrderedCollection section, for OrderedMap; a degraded kind of
	    // OrderedCollection resolves here immediately if that section mapped it.
	    for (Object o : containerMapping.getOrderedMap().getDegradedKindOrContainerref()) {
		if (o instanceof ContainerRef.Containerref) {
		    Type containerRef = (Type) ((Containerref) o).getName();
		    CxxTypeDescriptor containerDescriptor = typeTranslator.getContainerCxxType(containerRef.getName());
		    typeTranslator.addMapping(CxxContainerKind.OrderedMap, containerDescriptor);
		    if (unresoledDegraded.containsValue(CxxContainerKind.OrderedMap)) {
			for (CxxContainerKind key : unresoledDegraded.keySet()) {
			    if (unresoledDegraded.get(key) == CxxContainerKind.OrderedMap) {
				typeTranslator.addMapping(key, containerDescriptor);
			    }
			}
		    }
		} else if (o instanceof ContainerKind) {
		    CxxContainerKind degradedKind = CxxContainerKind.valueOf(((ContainerKind) o).value());
		    CxxTypeDescriptor containerDescriptor = typeTranslator.getMapping(degradedKind);
		    if (containerDescriptor != null) {
			typeTranslator.addMapping(CxxContainerKind.OrderedMap, containerDescriptor);
		    } else {
			// Not resolved yet, need separate processing.
			unresoledDegraded.put(CxxContainerKind.OrderedMap, degradedKind);
		    }
		}
	    }
	    for (Object o : containerMapping.getOrderedMultiMap().getDegradedKindOrContainerref()) {
		if (o instanceof ContainerRef.Containerref) {
		    Type containerRef = (Type) ((Containerref) o).getName();
		    CxxTypeDescriptor containerDescriptor = typeTranslator.getContainerCxxType(containerRef.getName());
		    typeTranslator.addMapping(CxxContainerKind.OrderedMultiMap, containerDescriptor);
		    if (unresoledDegraded.containsValue(CxxContainerKind.OrderedMultiMap)) {
			for (CxxContainerKind key : unresoledDegraded.keySet()) {
			    if (unresoledDegraded.get(key) == CxxContainerKind.OrderedMultiMap) {
				typeTranslator.addMapping(key, containerDescriptor);
			    }
			}
		    }
		} else if (o instanceof ContainerKind) {
		    CxxContainerKind degradedKind = CxxContainerKind.valueOf(((ContainerKind) o).value());
		    CxxTypeDescriptor containerDescriptor = typeTranslator.getMapping(degradedKind);
		    if (containerDescriptor != null) {
			typeTranslator.addMapping(CxxContainerKind.OrderedMultiMap, containerDescriptor);
		    } else {
			// Not resolved yet, need separate processing.
			unresoledDegraded.put(CxxContainerKind.OrderedMultiMap, degradedKind);
		    }
		}
	    }

	    for (Object o : containerMapping.getOrderedSet().getDegradedKindOrContainerref()) {
		if (o instanceof ContainerRef.Containerref) {
		    Type containerRef = (Type) ((Containerref) o).getName();
		    CxxTypeDescriptor containerDescriptor = typeTranslator.getContainerCxxType(containerRef.getName());
		    typeTranslator.addMapping(CxxContainerKind.OrderedSet, containerDescriptor);
		    if (unresoledDegraded.containsValue(CxxContainerKind.OrderedSet)) {
			for (CxxContainerKind key : unresoledDegraded.keySet()) {
			    if (unresoledDegraded.get(key) == CxxContainerKind.OrderedSet) {
				typeTranslator.addMapping(key, containerDescriptor);
			    }
			}
		    }
		} else if (o instanceof ContainerKind) {
		    CxxContainerKind degradedKind = CxxContainerKind.valueOf(((ContainerKind) o).value());
		    CxxTypeDescriptor containerDescriptor = typeTranslator.getMapping(degradedKind);
		    if (containerDescriptor != null) {
			typeTranslator.addMapping(CxxContainerKind.OrderedSet, containerDescriptor);
		    } else {
			// Not resolved yet, need separate processing.
			unresoledDegraded.put(CxxContainerKind.OrderedSet, degradedKind);
		    }
		}
	    }

	    for (Object o : containerMapping.getUnorderedCollection().getDegradedKindOrContainerref()) {
		if (o instanceof ContainerRef.Containerref) {
		    Type containerRef = (Type) ((Containerref) o).getName();
		    CxxTypeDescriptor containerDescriptor = typeTranslator.getContainerCxxType(containerRef.getName());
		    typeTranslator.addMapping(CxxContainerKind.UnorderedCollection, containerDescriptor);
		    // Example: if the OrderedCollection section held only the degraded kind
		    // UnorderedCollection, it was parked as OrderedCollection→UnorderedCollection. A
		    // container reference met here then maps both kinds to the same descriptor.
		    if (unresoledDegraded.containsValue(CxxContainerKind.UnorderedCollection)) {
			for (CxxContainerKind key : unresoledDegraded.keySet()) {
			    if (unresoledDegraded.get(key) == CxxContainerKind.UnorderedCollection) {
				typeTranslator.addMapping(key, containerDescriptor);
			    }
			}
		    }
		} else if (o instanceof ContainerKind) {
		    CxxContainerKind degradedKind = CxxContainerKind.valueOf(((ContainerKind) o).value());
		    CxxTypeDescriptor containerDescriptor = typeTranslator.getMapping(degradedKind);
		    if (containerDescriptor != null) {
			typeTranslator.addMapping(CxxContainerKind.UnorderedCollection, containerDescriptor);
		    } else {
			// Not resolved yet, need separate processing.
			unresoledDegraded.put(CxxContainerKind.UnorderedCollection, degradedKind);
		    }
		}
	    }

	    for (Object o : containerMapping.getUnorderedMap().getDegradedKindOrContainerref()) {
		if (o instanceof ContainerRef.Containerref) {
		    Type containerRef = (Type) ((Containerref) o).getName();
		    CxxTypeDescriptor containerDescriptor = typeTranslator.getContainerCxxType(containerRef.getName());
		    typeTranslator.addMapping(CxxContainerKind.UnorderedMap, containerDescriptor);
		    if (unresoledDegraded.containsValue(CxxContainerKind.UnorderedMap)) {
			for (CxxContainerKind key : unresoledDegraded.keySet()) {
			    if (unresoledDegraded.get(key) == CxxContainerKind.UnorderedMap) {
				typeTranslator.addMapping(key, containerDescriptor);
			    }
			}
		    }
		} else if (o instanceof ContainerKind) {
		    CxxContainerKind degradedKind = CxxContainerKind.valueOf(((ContainerKind) o).value());
		    CxxTypeDescriptor containerDescriptor = typeTranslator.getMapping(degradedKind);
		    if (containerDescriptor != null) {
			typeTranslator.addMapping(CxxContainerKind.UnorderedMap, containerDescriptor);
		    } else {
			// Not resolved yet, need separate processing.
			unresoledDegraded.put(CxxContainerKind.UnorderedMap, degradedKind);
		    }
		}
	    }
	    for (Object o : containerMapping.getUnorderedMultiMap().getDegradedKindOrContainerref()) {
		if (o instanceof ContainerRef.Containerref) {
		    Type containerRef = (Type) ((Containerref) o).getName();
		    CxxTypeDescriptor containerDescriptor = typeTranslator.getContainerCxxType(containerRef.getName());
		    typeTranslator.addMapping(CxxContainerKind.UnorderedMultiMap, containerDescriptor);
		    if (unresoledDegraded.containsValue(CxxContainerKind.UnorderedMultiMap)) {
			for (CxxContainerKind key : unresoledDegraded.keySet()) {
			    if (unresoledDegraded.get(key) == CxxContainerKind.UnorderedMultiMap) {
				typeTranslator.addMapping(key, containerDescriptor);
			    }
			}
		    }
		} else if (o instanceof ContainerKind) {
		    CxxContainerKind degradedKind = CxxContainerKind.valueOf(((ContainerKind) o).value());
		    CxxTypeDescriptor containerDescriptor = typeTranslator.getMapping(degradedKind);
		    if (containerDescriptor != null) {
			typeTranslator.addMapping(CxxContainerKind.UnorderedMultiMap, containerDescriptor);
		    } else {
			// Not resolved yet, need separate processing.
			unresoledDegraded.put(CxxContainerKind.UnorderedMultiMap, degradedKind);
		    }
		}
	    }

	    for (Object o : containerMapping.getUnorderedSet().getDegradedKindOrContainerref()) {
		if (o instanceof ContainerRef.Containerref) {
		    Type containerRef = (Type) ((Containerref) o).getName();
		    CxxTypeDescriptor containerDescriptor = typeTranslator.getContainerCxxType(containerRef.getName());
		    typeTranslator.addMapping(CxxContainerKind.UnorderedSet, containerDescriptor);
		    if (unresoledDegraded.containsValue(CxxContainerKind.UnorderedSet)) {
			for (CxxContainerKind key : unresoledDegraded.keySet()) {
			    if (unresoledDegraded.get(key) == CxxContainerKind.UnorderedSet) {
				typeTranslator.addMapping(key, containerDescriptor);
			    }
			}
		    }
		} else if (o instanceof ContainerKind) {
		    CxxContainerKind degradedKind = CxxContainerKind.valueOf(((ContainerKind) o).value());
		    CxxTypeDescriptor containerDescriptor = typeTranslator.getMapping(degradedKind);
		    if (containerDescriptor != null) {
			typeTranslator.addMapping(CxxContainerKind.UnorderedSet, containerDescriptor);
		    } else {
			// Not resolved yet, need separate processing.
			unresoledDegraded.put(CxxContainerKind.UnorderedSet, degradedKind);
		    }
		}
	    }
	    // now deal with remaining Unresolved

	    for (CxxContainerKind key : unresoledDegraded.keySet()) {
		// Runs one pass over the parked kinds in HashMap order and skips a kind that a later
		// section already mapped. Otherwise the kind takes its target's descriptor only if that
		// target has one at the moment it is visited. So a target that is itself parked may or may
		// not be settled yet, depending on iteration order.
		CxxTypeDescriptor containerDescriptor = typeTranslator.getMapping(key);
		if (containerDescriptor == null) {
		    // still not resolved
		    CxxContainerKind degradedKind = unresoledDegraded.get(key);
		    containerDescriptor = typeTranslator.getMapping(degradedKind);
		    if (containerDescriptor != null) {
			typeTranslator.addMapping(key, containerDescriptor);
		    }
		}
	    }

	    // Reports each kind left without a descriptor but does not fail; the translator is
	    // returned even with gaps.
	    for (CxxContainerKind key : CxxContainerKind.values()) {
		CxxTypeDescriptor containerDescriptor = typeTranslator.getMapping(key);
		if (containerDescriptor == null) {
		    Modelio.err.println("empty descriptor for " + key);
		}
	    }

	    return typeTranslator;
	} else {
	    // Null here covers both a failed load and a root element that is not a TypeLibrary.
	    return null;
	}
    }
}
