# Product of an enumeration: a header and a body file in the directory of its package, written by the
# act "Enumeration". An element tagged Cxx.NoCode, or owned by a class (written with it), generates nothing.
if not ELT.isTagged("Cxx.NoCode") and ELT.getOwner() is not None and ELT.getOwner().getMetaclassName() == "Package":
    PRODUCT.addFilesGeneration(ELT, [CXX.makeDefaultHeaderFilePath(ELT), CXX.makeDefaultBodyFilePath(ELT)], "Enumeration")
