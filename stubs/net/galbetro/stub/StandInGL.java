package net.galbetro.stub;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL11;

/**
 * Stand-in for the device's OpenGL ES driver (there is no GPU here). glGenTextures and
 * glGenBuffers hand out fresh names; glDrawArrays and glDrawElements are counted; every other
 * call does nothing.
 */
public class StandInGL implements InvocationHandler {
	private int nextName = 1;
	public int drawCalls;
	public final GL11 gl = (GL11) Proxy.newProxyInstance(GL11.class.getClassLoader(),
			new Class<?>[] { GL11.class }, this);

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) {
		switch (method.getName()) {
		case "glGenTextures":
		case "glGenBuffers":
			int[] names = (int[]) args[1];
			for (int i = 0; i < (Integer) args[0]; i++) {
				names[(Integer) args[2] + i] = nextName++;
			}
			break;
		case "glDrawArrays":
		case "glDrawElements":
			drawCalls++;
			break;
		default:
		}
		Class<?> type = method.getReturnType();
		// Boolean queries give false and glGetString gives null, unlike a real driver.
		if (type == boolean.class) {
			return false;
		}
		return type.isPrimitive() && type != void.class ? 0 : null;
	}
}
