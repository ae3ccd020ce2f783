/*
 * Turns model attributes, association ends and parameters into C++ type strings of three kinds
 * (CXX, HXX and TYPE) and into include lists, and answers lookups by type key. The constructor
 * loads a type translator and a guessing model once, and the same translator is passed to
 * whichever builder handles a call. Element methods pick a builder through isAutoGuessed, while
 * key-based methods query the translator's plain and container tables in different orders.
 */
package com.garvato.modelio.cxxdesigner.engine.type;

import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IAssociationEnd;
import com.garvato.modelio.api.model.uml.statik.IAttribute;
import com.garvato.modelio.api.model.uml.statik.IParameter;
import com.garvato.modelio.cxxdesigner.engine.type.annotated.AnnotatedSignatureBuilder;
import com.garvato.modelio.cxxdesigner.engine.type.guessing.GuessedSignatureBuilder;
import com.garvato.modelio.cxxdesigner.engine.type.guessing.model.GuessingModelUnmarshaller;
import com.garvato.modelio.cxxdesigner.engine.type.library.TypeTranslator;
import com.garvato.modelio.cxxdesigner.engine.type.library.model.CxxTypeDescriptor;
import com.garvato.modelio.cxxdesigner.engine.type.library.model.LibraryModelUnmarshaller;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Each element method uses the guessed builder when guessing is on and the element lacks the
 * "Cxx.Decoration.NoAuto" tag. Otherwise it uses the annotated builder. Key-based lookups go
 * straight to the type translator.
 */
public class CxxSignatureBuilder implements ISignatureBuilder {
	/**
	 * Read at call time by every method, so replacing this public field changes both builders'
	 * output and all key lookups from then on.
	 */
	public TypeTranslator typeTranslator = null;
	/**
	 * Public and reassignable like the translator; it also serves every makeContainer call,
	 * whatever the guessing setting.
	 */
	public AnnotatedSignatureBuilder annotatedSignatureBuilder = null;
	public GuessedSignatureBuilder guessedSignatureBuilder = null;
	/**
	 * Fixed by the constructor and read only by isAutoGuessed, so the routing choice cannot change
	 * after construction.
	 */
	private boolean useGuessing = false;

	

	/**
	 * Both the type library and the guessing model are loaded from their files here, even when
	 * guessing is off.
	 */
	public CxxSignatureBuilder(final File typePath, final File guessingPath, final boolean useGuessing) {
		// The translator is built before the builders, though neither builder receives it here; it
		// is handed over on each call instead.
		LibraryModelUnmarshaller libraryUnmarshaller = new LibraryModelUnmarshaller();
		this.typeTranslator = libraryUnmarshaller.loadTypes(typePath);
		this.annotatedSignatureBuilder = new AnnotatedSignatureBuilder();
		GuessingModelUnmarshaller guessingUnmarshaller = new GuessingModelUnmarshaller();
		// The guessing builder gets its model once, at construction; the model file is read even
		// when useGuessing is false.
		this.guessedSignatureBuilder = new GuessedSignatureBuilder(guessingUnmarshaller.loadGuessing(guessingPath));
		this.useGuessing = useGuessing;


	}
	/**
	 * For example, with guessing on and an element tagged Cxx.Decoration.NoAuto, this returns
	 * false; with guessing off, the tag is never checked.
	 */
	private boolean isAutoGuessed(final IModelElement element) {
		boolean ret = false;
		if (this.useGuessing && !element.isTagged("Cxx.Decoration.NoAuto")) {
			ret = true;
		}
		return ret;
	}

	@Override
	public String makeCxxSignature(final IAttribute element) {
		String ret;
		// Each branch passes its own builder's enum constant, since the guessed and annotated
		// builders take separate kind types; both here ask for the CXX form.
		if (isAutoGuessed(element)) {
			ret = this.guessedSignatureBuilder.makeType(element, this.typeTranslator, GuessedSignatureBuilder.GuessedSignatureKind.CXX);
		} else {
			ret = this.annotatedSignatureBuilder.makeType(element, this.typeTranslator, AnnotatedSignatureBuilder.AnnotatedSignatureKind.CXX);
		}
		return ret;
	}

	@Override
	public String makeCxxSignature(final IAssociationEnd element) {
		if (isAutoGuessed(element)) {
			return this.guessedSignatureBuilder.makeType(element, this.typeTranslator, GuessedSignatureBuilder.GuessedSignatureKind.CXX);
		}
		return this.annotatedSignatureBuilder.makeType(element, this.typeTranslator, AnnotatedSignatureBuilder.AnnotatedSignatureKind.CXX);
	}

	@Override
	public String makeCxxSignature(final IParameter element) {
		if (isAutoGuessed(element)) {
			return this.guessedSignatureBuilder.makeType(element, this.typeTranslator, GuessedSignatureBuilder.GuessedSignatureKind.CXX);
		}
		return this.annotatedSignatureBuilder.makeType(element, this.typeTranslator, AnnotatedSignatureBuilder.AnnotatedSignatureKind.CXX);
	}

	@Override
	public List<String> makeImports(final IParameter element) {
		// Returns the chosen builder's list as it is; imports from the two builders are never
		// merged.
		if (isAutoGuessed(element)) {
			return this.guessedSignatureBuilder.makeImports(element, this.typeTranslator);
		}
		return this.annotatedSignatureBuilder.makeImports(element, this.typeTranslator);
	}

	@Override
	public List<String> makeImports(final IAssociationEnd element) {
		if (isAutoGuessed(element)) {
			return this.guessedSignatureBuilder.makeImports(element, this.typeTranslator);
		}
		return this.annotatedSignatureBuilder.makeImports(element, this.typeTranslator);
	}

	@Override
	public List<String> makeImports(final IAttribute element) {
		if (isAutoGuessed(element)) {
			return this.guessedSignatureBuilder.makeImports(element, this.typeTranslator);
		}
		return this.annotatedSignatureBuilder.makeImports(element, this.typeTranslator);
	}

	@Override
	public String getCxxType(final String key) {
		// Only the plain type table is searched, unlike makeImport and getCxxName, which also
		// consult the container table.
		CxxTypeDescriptor type = this.typeTranslator.getCxxType(key);
		if (type != null) {
			return type.getDeclaration();
		}
		// Null means the key is not a known plain type; container types are not searched.
		return null;
	}

	@Override
	public String makeHxxSignature(final IAttribute element) {
		String ret;
		if (isAutoGuessed(element)) {
			ret = this.guessedSignatureBuilder.makeType(element, this.typeTranslator, GuessedSignatureBuilder.GuessedSignatureKind.HXX);
		} else {
			ret = this.annotatedSignatureBuilder.makeType(element, this.typeTranslator, AnnotatedSignatureBuilder.AnnotatedSignatureKind.HXX);
		}
		return ret;
	}

	@Override
	public String makeHxxSignature(final IAssociationEnd element) {
		if (isAutoGuessed(element)) {
			return this.guessedSignatureBuilder.makeType(element, this.typeTranslator, GuessedSignatureBuilder.GuessedSignatureKind.HXX);
		}
		return this.annotatedSignatureBuilder.makeType(element, this.typeTranslator, AnnotatedSignatureBuilder.AnnotatedSignatureKind.HXX);
	}

	@Override
	public String makeHxxSignature(final IParameter element) {
		if (isAutoGuessed(element)) {
			return this.guessedSignatureBuilder.makeType(element, this.typeTranslator, GuessedSignatureBuilder.GuessedSignatureKind.HXX);
		}
		return this.annotatedSignatureBuilder.makeType(element, this.typeTranslator, AnnotatedSignatureBuilder.AnnotatedSignatureKind.HXX);
	}

	@Override
	public String makeImport(final String key) {
		// Plain types are tried first, so a key found in both tables yields the plain type's
		// include rather than the container's.
		CxxTypeDescriptor type = this.typeTranslator.getCxxType(key);
		if (type != null) {
			return type.getInclude();
		}
		type = this.typeTranslator.getContainerCxxType(key);
		if (type != null) {
			return type.getInclude();
		}
		// Null when neither table knows the key.
		return null;
	}

	@Override
	public Set<String> getAllCollections() {
		// A copy, so adding "array" leaves the translator's own set unchanged.
		Set<String> collections = new HashSet<String>(this.typeTranslator.getAllCollections());
		// Added even when the translator does not list it; if it already does, the set keeps a
		// single entry.
		collections.add("array");
		return collections;
	}

	@Override
	public Set<String> getAllTypes() {
		// No copy is made here, unlike getAllCollections, so callers get the translator's set as
		// returned.
		return this.typeTranslator.getAllTypes();
	}

	@Override
	public String getCxxName(final String key) {
		// The container table is tried first, the reverse of makeImport, so a key in both tables
		// yields the container name, not the plain declaration.
		CxxTypeDescriptor type = this.typeTranslator.getContainerCxxType(key);
		if (type == null) {
			type = this.typeTranslator.getCxxType(key);
			if (type != null) {
				return type.getDeclaration();
			}
			// An unknown key comes back unchanged, for example "Foo" returns "Foo", so callers
			// never get null for a key neither table knows.
			return key;
		}
		return type.getContainerName();

	}

	@Override
	public String makeContainer(final String decoratedType, final String key, final String containerName) {
		// Always uses the annotated builder, whatever the guessing setting.
		return this.annotatedSignatureBuilder.makeContainer(this.typeTranslator, decoratedType, key, containerName);
	}

	@Override
	public String makeType(final IAttribute element) {
		String ret;
		// TYPE asks for the bare type form, in contrast to the CXX and HXX signatures built above
		// for the same element kinds.
		if (isAutoGuessed(element)) {
			ret = this.guessedSignatureBuilder.makeType(element, this.typeTranslator, GuessedSignatureBuilder.GuessedSignatureKind.TYPE);
		} else {
			ret = this.annotatedSignatureBuilder.makeType(element, this.typeTranslator, AnnotatedSignatureBuilder.AnnotatedSignatureKind.TYPE);
		}
		return ret;
	}

	@Override
	public String makeType(final IAssociationEnd element) {
		if (isAutoGuessed(element)) {
			return this.guessedSignatureBuilder.makeType(element, this.typeTranslator, GuessedSignatureBuilder.GuessedSignatureKind.TYPE);
		}
		return this.annotatedSignatureBuilder.makeType(element, this.typeTranslator, AnnotatedSignatureBuilder.AnnotatedSignatureKind.TYPE);
	}

	@Override
	public String makeType(final IParameter element) {
		if (isAutoGuessed(element)) {
			return this.guessedSignatureBuilder.makeType(element, this.typeTranslator, GuessedSignatureBuilder.GuessedSignatureKind.TYPE);
		}
		return this.annotatedSignatureBuilder.makeType(element, this.typeTranslator, AnnotatedSignatureBuilder.AnnotatedSignatureKind.TYPE);
	}
}
