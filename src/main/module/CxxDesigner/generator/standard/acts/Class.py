# Act of a class, an interface or a data type: FILEINDEX 0 writes the header, 1 the body.
# The code of each operation body is the note Cxx.Code of the operation, written between the
# markers of a modifiable zone so that "Update model from C++" reads it back.

def zone_begin(op):
    note = None
    for n in op.getDescriptor():
        if n.getModel() is not None and n.getModel().getName() == "Cxx.Code":
            note = n
    if note is not None:
        return "//begin of modifiable zone(Cxx.Code) @E/" + note.getIdentifier() + "\n", note.getContent()
    return "//begin of modifiable zone(Cxx.Code) @N/" + op.getIdentifier() + "\n", ""

def namespaces():
    return [CXX.makeCxxName(p) for p in CXX.getNamespacePackages(ELT)]

def return_type(op):
    ret = op.getReturn()
    if ret is None:
        return "void "
    return GEN.makeType(ret).strip() + " "

def parameters(op):
    return ", ".join([GEN.makeHxxSignature(p) for p in op.getIO()])

def parts(metaclass):
    return [f for f in ELT.getPart() if f.getMetaclassName() == metaclass]

def visibility(feature):
    # Features of an undefined or package visibility are declared public.
    v = str(feature.getVisibility()).lower()
    if v in ("protected", "private"):
        return v
    return "public"

def guard():
    return ("_".join(namespaces() + [CXX.makeCxxName(ELT)]) + CXX.makeHeaderFileExtension(ELT).replace(".", "_")).upper()

name = CXX.makeCxxName(ELT)
OUT.append(GEN.getCopyright())
if FILEINDEX == 0:
    OUT.append("#ifndef " + guard() + "\n#define " + guard() + "\n\n")
    for inc in CXX.getLibIncludes(ELT):
        OUT.append("#include <" + inc + ">\n")
    for inc in list(CXX.getAutoIncludes(ELT)) + list(CXX.getHeaderUseIncludes(ELT)):
        OUT.append("#include \"" + inc.lstrip("/") + "\"\n")
    OUT.append("\n")
    for ns in namespaces():
        OUT.append("namespace " + ns + " {\n")
    for fwd in CXX.getForwardDeclaredElements(ELT):
        OUT.append("class " + CXX.makeCxxName(fwd) + ";\n")
    bases = CXX.getGeneralizations(ELT)
    OUT.append("class " + name)
    if len(bases) > 0:
        OUT.append(" : " + ", ".join(bases))
    OUT.append("\n{\n")
    for kind in ("public", "protected", "private"):
        members = []
        for op in parts("Operation"):
            if visibility(op) == kind:
                decl = return_type(op) + op.getName() + "(" + parameters(op) + ")"
                if op.isClass():
                    decl = "static " + decl
                elif op.isAbstract() or ELT.getMetaclassName() == "Interface":
                    decl = "virtual " + decl + " = 0"
                members.append(decl + ";\n")
        if ELT.getMetaclassName() != "Interface":
            for att in parts("Attribute"):
                if visibility(att) == kind:
                    members.append(GEN.makeHxxSignature(att) + ";\n")
        if members:
            OUT.append(kind + ":\n")
            for m in members:
                OUT.append(m)
    OUT.append("};\n")
    for ns in reversed(namespaces()):
        OUT.append("}\n")
    OUT.append("\n#endif\n")
else:
    OUT.append("#include \"" + CXX.makeDefaultHeaderFilePath(ELT).lstrip("/") + "\"\n")
    for inc in list(CXX.getBodyAutoIncludes(ELT)) + list(CXX.getBodyUseIncludes(ELT)):
        OUT.append("#include \"" + inc.lstrip("/") + "\"\n")
    OUT.append("\n")
    for ns in namespaces():
        OUT.append("namespace " + ns + " {\n")
    for op in parts("Operation"):
        if op.isAbstract() or ELT.getMetaclassName() == "Interface":
            continue
        OUT.append("\n" + return_type(op) + name + "::" + op.getName() + "(" + parameters(op) + ")\n{\n")
        begin, code = zone_begin(op)
        OUT.append(begin)
        if code:
            OUT.append(code + "\n")
        OUT.append("//end of modifiable zone(Cxx.Code)\n}\n")
    for ns in reversed(namespaces()):
        OUT.append("}\n")
