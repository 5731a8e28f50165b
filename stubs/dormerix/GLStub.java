// Stand-in for the device's OpenGL ES renderer (GL10/GL11) for tests on a machine without one.
// The GL surface is a device and is not rebuilt: glGenTextures/glGenBuffers hand out fresh names,
// every other call does nothing and answers 0, false or null.
package dormerix;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

public class GLStub
{
	private static int m_nLastName = 0;

	public static GL11 create()
	{
		return (GL11) Proxy.newProxyInstance(GLStub.class.getClassLoader(), new Class<?>[] { GL11.class, GL10.class },
			(proxy, method, args) -> {
				String name = method.getName();
				if (name.equals("glGenTextures") || name.equals("glGenBuffers"))
				{
					int n = (Integer) args[0];
					for (int i = 0; i < n; i++)
					{
						if (args[1] instanceof IntBuffer)
						{
							IntBuffer b = (IntBuffer) args[1];
							b.put(b.position() + i, ++m_nLastName);
						}
						else
						{
							((int[]) args[1])[(Integer) args[2] + i] = ++m_nLastName;
						}
					}
					return null;
				}
				if (name.equals("equals")) return proxy == args[0];
				if (name.equals("hashCode")) return System.identityHashCode(proxy);
				if (name.equals("toString")) return "GLStub";
				Class<?> r = method.getReturnType();
				if (r == boolean.class) return false;
				if (r == int.class) return 0;
				if (r == float.class) return 0f;
				if (r == long.class) return 0L;
				return null;
			});
	}
}
