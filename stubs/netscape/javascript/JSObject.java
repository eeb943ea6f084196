/*
 * Stand-in for the browser's page scripting (LiveConnect), which the Java plug-in handed to
 * applets and today's JDK no longer has. The window it returns stands for the applet's page:
 * call prints the page function it was asked to run, with its arguments, and returns null.
 */
package netscape.javascript;

import java.applet.Applet;

public class JSObject
{

	public static JSObject getWindow(Applet applet)
	{
		return new JSObject();
	}

	public Object call(String methodName, Object[] args)
	{
		StringBuffer pageCall = new StringBuffer(methodName + "(");
		for (int i = 0; i < args.length; i++)
		{
			if (i > 0)
				pageCall.append(", ");
			pageCall.append(args[i]);
		}
		System.out.println(pageCall.append(")"));
		return null;
	}
}
