# Product of a package: its classes, interfaces, enumerations, data types and sub packages are
# generated in turn. A package tagged Cxx.NoCode generates nothing.
if not ELT.isTagged("Cxx.NoCode"):
    subs = []
    for child in ELT.getOwnedElement():
        if child.getMetaclassName() in ("Package", "Class", "Interface", "Enumeration", "DataType"):
            subs.append(child)
    PRODUCT.addSubElements(subs)
