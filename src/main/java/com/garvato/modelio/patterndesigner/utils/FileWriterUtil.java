package com.garvato.modelio.patterndesigner.utils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

/**
 * Writes the source of a template, one line per call. The statements that rebuild the model are
 * written through countWrite: they are counted, and once a method holds METHOD_SIZE of them the
 * method is closed and the next one opened, so that no generated method grows beyond what the
 * Java compiler accepts. The generated methods are named step0, step1, ... and all take
 * (model, session, elements, parameters); the class calls them in order from run.
 */
public class FileWriterUtil {

	/**
	 * Statements written in one generated method.
	 */
	public static final int METHOD_SIZE = 500;

	private Writer out;

	/**
	 * Statements written in the open step.
	 */
	private int count = 0;

	private boolean open = false;

	private int method = 0;

	public FileWriterUtil(File file) throws IOException {
		this.out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8));
	}

	/**
	 * Writes the line as is.
	 */
	public void write(String line) {
		try {
			this.out.write(line);
			this.out.write('\n');
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * Writes a statement of the generated steps, opening the first step before the first statement
	 * and a new step each METHOD_SIZE statements.
	 */
	public void countWrite(String statement) {
		if (this.open && this.count == METHOD_SIZE) {
			closeStep();
		}
		if (!this.open) {
			write("");
			write("    private static void step" + this.method++ + "(IUmlModel model, IModelingSession session, List<IElement> elements, Map<String, String> parameters) {");
			this.open = true;
			this.count = 0;
		}
		write("        " + statement);
		this.count++;
	}

	/**
	 * @return the number of steps opened so far
	 */
	public int getMethodCount() {
		return this.method;
	}

	/**
	 * Closes the step being written, if any; the next countWrite opens a new one.
	 */
	public void closeStep() {
		if (this.open) {
			write("    }");
			this.open = false;
		}
	}

	public void close() throws IOException {
		this.out.close();
	}
}
