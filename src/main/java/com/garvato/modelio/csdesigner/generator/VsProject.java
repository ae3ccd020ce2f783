/*
 * Builds a C# project XML file for an artifact and works out where that project's build output
 * lands. Settings come from the artifact's tags through getTag, with defaults taken from the
 * stereotype and the artifact's C# name. The source list comes from a CsGenerator applied to each
 * manifested element, so it gives the same paths that generate writes. write places the project in
 * the GenerationPath folder and lists the sources relative to it, and getOutput follows the bin
 * folder layout that the project declares.
 */
package com.garvato.modelio.csdesigner.generator;

import com.garvato.modelio.api.mdac.IMdac;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.IArtifact;
import com.garvato.modelio.api.model.uml.statik.IManifestation;
import com.garvato.modelio.api.model.uml.statik.INameSpace;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The Visual Studio project of an artifact stereotyped CsProjExecutable, CsProjWindowsExecutable
 * or CsProjLibrary: a .csproj file in the generation folder that compiles the C# files of the
 * elements the artifact manifests. The project settings are the artifact's tags (AssemblyName,
 * OutputType, ProductVersion, RootNamespace, TargetFrameworkVersion).
 */
public class VsProject {
    private final IMdac mdac;

    private final IArtifact artifact;

    public VsProject(IMdac mdac, IArtifact artifact) {
        this.mdac = mdac;
        this.artifact = artifact;
    }

    /**
     * Requires an artifact with one of the three project stereotypes.
     */
    public static boolean isProject(IModelElement element) {
        return element instanceof IArtifact && (element.isStereotyped("CsProjExecutable")
                || element.isStereotyped("CsProjWindowsExecutable") || element.isStereotyped("CsProjLibrary"));
    }

    /**
     * An empty tag value counts as absent, so the default applies.
     */
    private String getTag(String name, String defaultValue) {
        String value = this.artifact.isTagged(name) ? this.artifact.getTagValue(name) : null;
        return value != null && !value.isEmpty() ? value : defaultValue;
    }

    public String getAssemblyName() {
        // Defaults to the artifact's C# name, the same base name the project file uses.
        return getTag("AssemblyName", CsGenerator.getCsName(this.artifact));
    }

    /**
     * An OutputType tag overrides the stereotype's default, for libraries too.
     */
    public String getOutputType() {
        if (this.artifact.isStereotyped("CsProjLibrary")) {
            return getTag("OutputType", "Library");
        }
        return getTag("OutputType", this.artifact.isStereotyped("CsProjWindowsExecutable") ? "WinExe" : "Exe");
    }

    /**
     * Named after the artifact's C# name, not AssemblyName, and placed directly in GenerationPath,
     * above the generated package folders.
     */
    public File getFile() {
        return new File(new File(this.mdac.getConfiguration().getParameterValue("GenerationPath")),
                CsGenerator.getCsName(this.artifact) + ".csproj");
    }

    /**
     * The executable the configuration (Debug or Release) builds.
     */
    public File getOutput(String configuration) {
        // Mirrors the OutputPath values that write declares: Release with assembly App gives
        // bin/Release/App.exe beside the project; only an output type of exactly Library gives
        // .dll.
        return new File(getFile().getParentFile(), "bin" + File.separator + configuration + File.separator
                + getAssemblyName() + (getOutputType().equals("Library") ? ".dll" : ".exe"));
    }

    public List<File> getSources() {
        List<File> ret = new ArrayList<>();
        CsGenerator generator = new CsGenerator(this.mdac);
        // Each manifestation's element is expanded by getGeneratedTypes, so manifesting a package
        // brings in every type under it; a manifestation without an element adds nothing.
        for (IManifestation manifestation : this.artifact.getUtilized()) {
            IModelElement utilized = manifestation.getUtilizedElement();
            if (utilized != null) {
                for (INameSpace type : generator.getGeneratedTypes(utilized)) {
                    ret.add(generator.getFile(type));
                }
            }
        }
        return ret;
    }

    /**
     * Writes the project file, the sources relative to it.
     */
    public File write() throws IOException {
        File file = getFile();
        String nl = CsGenerator.NL;
        StringBuilder out = new StringBuilder();
        out.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>").append(nl);
        out.append("<Project ToolsVersion=\"4.0\" DefaultTargets=\"Build\" xmlns=\"http://schemas.microsoft.com/developer/msbuild/2003\">").append(nl);
        out.append("  <PropertyGroup>").append(nl);
        // The Debug configuration applies when the build names none.
        out.append("    <Configuration Condition=\" '$(Configuration)' == '' \">Debug</Configuration>").append(nl);
        out.append("    <OutputType>").append(getOutputType()).append("</OutputType>").append(nl);
        out.append("    <AssemblyName>").append(getAssemblyName()).append("</AssemblyName>").append(nl);
        // The root namespace defaults to the assembly name.
        out.append("    <RootNamespace>").append(getTag("RootNamespace", getAssemblyName())).append("</RootNamespace>").append(nl);
        out.append("    <ProductVersion>").append(getTag("ProductVersion", "10.0")).append("</ProductVersion>").append(nl);
        out.append("    <TargetFrameworkVersion>").append(getTag("TargetFrameworkVersion", "v4.0")).append("</TargetFrameworkVersion>").append(nl);
        out.append("  </PropertyGroup>").append(nl);
        out.append("  <PropertyGroup Condition=\" '$(Configuration)' == 'Debug' \">").append(nl);
        out.append("    <OutputPath>bin\\Debug\\</OutputPath>").append(nl);
        out.append("    <DebugSymbols>true</DebugSymbols>").append(nl);
        out.append("  </PropertyGroup>").append(nl);
        out.append("  <PropertyGroup Condition=\" '$(Configuration)' == 'Release' \">").append(nl);
        out.append("    <OutputPath>bin\\Release\\</OutputPath>").append(nl);
        out.append("    <Optimize>true</Optimize>").append(nl);
        out.append("  </PropertyGroup>").append(nl);
        out.append("  <ItemGroup>").append(nl);
        // System is the only assembly referenced.
        out.append("    <Reference Include=\"System\" />").append(nl);
        out.append("  </ItemGroup>").append(nl);
        out.append("  <ItemGroup>").append(nl);
        for (File source : getSources()) {
            // Paths are relative to the project folder and use backslash separators:
            // GenerationPath/Sales/Customer.cs becomes Sales\Customer.cs.
            String path = file.getParentFile().toPath().relativize(source.toPath()).toString().replace('/', '\\');
            out.append("    <Compile Include=\"").append(path).append("\" />").append(nl);
        }
        out.append("  </ItemGroup>").append(nl);
        out.append("  <Import Project=\"$(MSBuildToolsPath)\\Microsoft.CSharp.targets\" />").append(nl);
        out.append("</Project>").append(nl);
        // The folder is created before writing, and an existing project file is overwritten.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), out.toString().getBytes(StandardCharsets.UTF_8));
        return file;
    }
}
