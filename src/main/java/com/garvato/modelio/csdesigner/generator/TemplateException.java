/*
 * Checked exception that carries either a text message or a wrapped cause, passing each to the
 * matching Exception constructor. Callers must catch or declare it.
 */
package com.garvato.modelio.csdesigner.generator;

public class TemplateException extends Exception {

  private static final long serialVersionUID = -7541197429555898819L;

  /**
   * @param paramString message
   */
  public TemplateException(final String paramString) {
    super(paramString);
  }

  public static long getSerialVersionUID() {
    return serialVersionUID;
  }

  /**
   * @param paramThrowable An exception
   */
  public TemplateException(final Throwable paramThrowable) {
    super(paramThrowable);
  }

}
