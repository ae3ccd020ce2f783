# Act of an enumeration: FILEINDEX 0 writes the header with the enum, 1 a body that includes it.

def namespaces():
    return [CXX.makeCxxName(p) for p in CXX.getNamespacePackages(ELT)]

name = CXX.makeCxxName(ELT)
guard = ("_".join(namespaces() + [name]) + CXX.makeHeaderFileExtension(ELT).replace(".", "_")).upper()
OUT.append(GEN.getCopyright())
if FILEINDEX == 0:
    OUT.append("#ifndef " + guard + "\n#define " + guard + "\n\n")
    for ns in namespaces():
        OUT.append("namespace " + ns + " {\n")
    OUT.append("enum " + name + "\n{\n")
    OUT.append(",\n".join(["    " + CXX.makeCxxName(lit) for lit in ELT.getValue()]) + "\n")
    OUT.append("};\n")
    for ns in reversed(namespaces()):
        OUT.append("}\n")
    OUT.append("\n#endif\n")
else:
    OUT.append("#include \"" + CXX.makeDefaultHeaderFilePath(ELT).lstrip("/") + "\"\n")
