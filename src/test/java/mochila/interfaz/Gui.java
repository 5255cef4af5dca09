package mochila.interfaz;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Properties;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * Ayudas de los tests de ventanas: buscar controles por su texto, leer campos privados, ejecutar
 * en el hilo de eventos y contestar dialogos modales desde otro hilo.
 */
class Gui {

	/* Tres objetos cuyo optimo con capacidad 50 es Plata + Bronce = 220 */
	static final String[] OBJETOS = { "Objeto_1_n=Oro", "Objeto_1_v=60", "Objeto_1_p=10",
			"Objeto_2_n=Plata", "Objeto_2_v=100", "Objeto_2_p=20",
			"Objeto_3_n=Bronce", "Objeto_3_v=120", "Objeto_3_p=30" };

	static File fichero(File f, String... lineas) throws Exception {
		Files.write(f.toPath(), Arrays.asList(lineas));
		return f;
	}

	static Properties propiedades(String... lineas) throws Exception {
		Properties p = new Properties();
		p.load(new java.io.StringReader(String.join("\n", lineas)));
		return p;
	}

	static void enEDT(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	static mochilaUI ventana() throws Exception {
		final mochilaUI[] v = new mochilaUI[1];
		final Properties objetos = propiedades(OBJETOS);
		enEDT(() -> v[0] = new mochilaUI(new Properties(), objetos, 50));
		return v[0];
	}

	/** Primer componente de la clase dada cuyo texto (o titulo) es el dado; null si no hay */
	static <T extends Component> T busca(Container raiz, Class<T> clase, String texto) {
		String t = raiz instanceof AbstractButton ? ((AbstractButton) raiz).getText()
				: raiz instanceof JLabel ? ((JLabel) raiz).getText()
				: raiz instanceof JFrame ? ((JFrame) raiz).getTitle() : null;
		if(clase.isInstance(raiz) && (texto == null || texto.equals(t))) return clase.cast(raiz);
		Component[] hijos = raiz instanceof JMenu ? ((JMenu) raiz).getMenuComponents() : raiz.getComponents();
		for(Component c : hijos) {
			T r = c instanceof Container ? busca((Container) c, clase, texto) : null;
			if(r != null) return r;
		}
		return null;
	}

	/** Ventana visible de la clase y titulo dados */
	static <T extends Window> T ventanaVisible(Class<T> clase, String titulo) {
		for(Window w : Window.getWindows()) {
			T r = w.isShowing() ? busca(w, clase, titulo) : null;
			if(r != null) return r;
		}
		return null;
	}

	static void pulsa(Container raiz, String texto) throws Exception {
		AbstractButton b = busca(raiz, AbstractButton.class, texto);
		enEDT(() -> b.doClick());
	}

	static Object campo(Object o, String nombre) throws Exception {
		Field f = o.getClass().getDeclaredField(nombre);
		f.setAccessible(true);
		return f.get(o);
	}

	static String texto(Object o, String nombre) throws Exception {
		Object c = campo(o, nombre);
		return c instanceof JLabel ? ((JLabel) c).getText() : ((JTextComponent) c).getText();
	}

	static void escribe(Object o, String nombre, String texto) throws Exception {
		JTextComponent c = (JTextComponent) campo(o, nombre);
		enEDT(() -> c.setText(texto));
	}

	/**
	 * Contesta, en orden, los dialogos modales que vayan apareciendo; el hilo termina cuando los
	 * ha contestado todos.
	 */
	@SafeVarargs
	static Thread responde(Consumer<JDialog>... acciones) {
		Thread t = new Thread(() -> {
			try {
				for(Consumer<JDialog> a : acciones) {
					JDialog d = null;
					while(d == null) {
						Thread.sleep(50);
						d = ventanaVisible(JDialog.class, null);
					}
					final JDialog dialogo = d;
					SwingUtilities.invokeAndWait(() -> a.accept(dialogo));
					while(dialogo.isShowing()) Thread.sleep(50);
				}
			} catch(Exception e) {
				throw new RuntimeException(e);
			}
		});
		t.setDaemon(true);
		t.start();
		return t;
	}

	static Consumer<JDialog> elige(File f) {
		return d -> {
			JFileChooser fc = busca(d, JFileChooser.class, null);
			fc.setSelectedFile(f);
			fc.approveSelection();
		};
	}

	static Consumer<JDialog> contesta(int opcion) {
		return d -> busca(d, JOptionPane.class, null).setValue(opcion);
	}
}
