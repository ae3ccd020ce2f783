package com.garvato.modelio.internal.app.impl.search;

import com.garvato.modelio.api.model.uml.infrastructure.IElement;
import com.garvato.modelio.api.model.uml.infrastructure.IModelElement;
import com.garvato.modelio.api.model.uml.statik.INameSpace;
import com.garvato.modelio.core.IModelingSession;

import java.util.List;
import java.util.Vector;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * Class that handle searches of name spaces by name, using a case-insensitive regular expression.
 */
public class Searcher
{
    private String expression = null;
    private IModelingSession session = null;

    public Searcher(IModelingSession session, String expression)
    {
        this.session = session;
        this.expression = expression;
    }

    /**
     * Apply the search.
     * 
     * @return the list of elements found.
     */
    public List<IElement> search()
    {
        // Every namespace in the model is fetched and then filtered here, so each search scans the
        // whole model.
        List<IElement> rawResults = this.session.getModel().findByClass(INameSpace.class);
        List<IElement> filteredResults = new Vector<>();

        // An expression that fails to compile gives an empty list rather than an exception.
        // Callers cannot tell it apart from "no match".
        try
        {
            Pattern p = Pattern.compile(this.expression, Pattern.CASE_INSENSITIVE);

            for (IElement e : rawResults)
            {
                // Only model elements have a name to test, so any other result is skipped.
                if (e instanceof IModelElement)
                {
                    IModelElement me = (IModelElement) e;

                    // matches() needs the whole name to match, ignoring case. "cl" finds neither
                    // "Class" nor "MyClass", while "cl.*" finds "Class".
                    if (p.matcher(me.getName()).matches())
                    {
                        filteredResults.add(e);
                    }
                }
            }
        }
        catch (@SuppressWarnings("unused") PatternSyntaxException e)
        {
            // ignore the bad name pattern
        }
        return filteredResults;
    }

    public void setExpression(String expression)
    {
        // Not validated here. It takes effect on the next search().
        this.expression = expression;
    }

    /**
     * Test if the expression is a valid RegEx.
     * 
     * @param expression the regex to validate.
     * @return true if valid
     */
    public static boolean isValidExpression(String expression)
    {
        // Compiles with the same flag as search(), so "valid" here means search() will not fall
        // into its empty-result path.
        try
        {
            Pattern.compile(expression, Pattern.CASE_INSENSITIVE);
            return true;
        }
        catch (@SuppressWarnings("unused") PatternSyntaxException e)
        {
            return false;
        }
    }

    /**
     * Get the expression.
     * 
     * @return the expression.
     */
    public String getExpression()
    {

        return this.expression;
    }

}
