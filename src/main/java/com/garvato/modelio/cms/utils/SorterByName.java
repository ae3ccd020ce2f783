package com.garvato.modelio.cms.utils;

import com.garvato.modelio.cms.api.ISymbolService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.function.Function;

import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MRef;

public class SorterByName {

    private ISymbolService symbolService;

	public SorterByName(ISymbolService symbolService) {
		this.symbolService = symbolService;
	}

	// ==================================================
	// Factory methods
	// ==================================================

	public Comparator<MObject> asMObjectComparator() {
		return (a, b) -> getSortKey(a).compareTo(getSortKey(b));
	}

	public <T> Comparator<T> asMObjectComparator(Function<T, MObject> mapper) {
		return (a, b) -> getSortKey(mapper.apply(a)).compareTo(getSortKey(mapper.apply(b)));
	}

    public <T> Comparator<T> asMRefComparator(Function<T, MRef> mapper) {
        return (a, b) -> getSortKey(mapper.apply(a)).compareTo(getSortKey(mapper.apply(b)));
    }

	public Comparator<MRef> asMRefComparator() {
		return (a, b) -> getSortKey(a).compareTo(getSortKey(b));
	}

	// ==================================================
	// Convenience
	// ==================================================

	public Collection<MObject> getSortedByName(Collection<MObject> elements) {
		List<MObject> ret = new ArrayList<>(elements);
		Collections.sort(ret, asMObjectComparator());
		return ret;
	}

    public <T> Collection<T> getSortedByName(Collection<T> elements, Function<T, MObject> mapper) {
        List<T> ret = new ArrayList<>(elements);
        Collections.sort(ret, asMObjectComparator(mapper));
        return ret;
    }

	public Collection<MRef> getSortedRefsByName(Collection<MRef> refs) {
		List<MRef> ret = new ArrayList<>(refs);
		Collections.sort(ret, asMRefComparator());
		return ret;
	}

    public <T> Collection<T> getSortedRefsByName(Collection<T> elements, Function<T, MRef> mapper) {
        List<T> ret = new ArrayList<>(elements);
        Collections.sort(ret, asMRefComparator(mapper));
        return ret;
    }

	// ==================================================
	// Sort key computation
	// ==================================================

	/**
	 * Builds a deterministic sort key for a reference.
	 */
	private String getSortKey(MRef ref) {
		if (ref == null) {
			return "";
		}

		return symbolService.getFullName(ref) + '\u0001' + ref.uuid;
	}

	/**
	 * Builds a deterministic sort key for an object.
	 */
	private String getSortKey(MObject obj) {
		if (obj == null) {
			return "";
		}

		return symbolService.getFullName(obj) + '\u0001' + obj.getUuid();
	}


}
