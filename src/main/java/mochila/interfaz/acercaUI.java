package mochila.interfaz;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * About window with fixed text labels; the parent window is only stored.
 */
public class acercaUI extends JFrame {

	private static final long serialVersionUID = 1L;
	private mochilaUI padre;
	private JButton jBSalir;
	private JLabel jLabel2;
	private JLabel jLabel3;
	private JLabel jLabel4;
	private JLabel jLabel5;
	private JLabel jLabel1;
	private JLabel jLProyecto;

	/**
	 * Shows the window on its own, with no parent, on the event dispatch thread.
	 */
	public static void main(String[] args) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				acercaUI inst = new acercaUI();
				inst.setLocationRelativeTo(null);
				inst.setVisible(true);
			}
		});
	}

	public acercaUI() {
		super();
		initGUI();
	}

	public acercaUI(mochilaUI _padre) {
		super();

		setPadre(_padre);

		initGUI();
	}

	private void initGUI() {
		try {
			setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
			// No layout manager, so every component needs explicit bounds.
			getContentPane().setLayout(null);
			setTitle("Acerca de...");
			{
				jBSalir = new JButton();
				getContentPane().add(jBSalir);
				jBSalir.setText("Salir");
				jBSalir.setBounds(413, 314, 80, 29);
				// Salir only hides the window, so the same instance can be shown again; closing it
				// from the title bar disposes it.
				jBSalir.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent evt) {
						jBSalirActionPerformed(evt);
					}
				});
			}
			{
				jLProyecto = new JLabel();
				getContentPane().add(jLProyecto);
				jLProyecto.setText("Proyecto de Fin de Carrera");
				jLProyecto.setBounds(12, 15, 487, 27);
				jLProyecto.setFont(new java.awt.Font("Arial",0,22));
				jLProyecto.setHorizontalAlignment(SwingConstants.CENTER);
			}
			{
				jLabel1 = new JLabel();
				getContentPane().add(jLabel1);
				jLabel1.setText("Diseño, aplicación y evaluación de un algoritmo evolutivo");
				jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
				// An unknown font family name falls back to the default logical font.
				jLabel1.setFont(new java.awt.Font("AlArabiya",0,16));
				jLabel1.setBounds(12, 57, 487, 27);
			}
			{
				jLabel2 = new JLabel();
				getContentPane().add(jLabel2);
				jLabel2.setText("Alumno: Pedro Gómez Sanz");
				jLabel2.setHorizontalAlignment(SwingConstants.CENTER);
				jLabel2.setFont(new java.awt.Font("AlArabiya",0,16));
				jLabel2.setBounds(12, 155, 487, 27);
			}
			{
				jLabel3 = new JLabel();
				getContentPane().add(jLabel3);
				jLabel3.setText("Director: Luis Martín Pérez");
				jLabel3.setHorizontalAlignment(SwingConstants.CENTER);
				jLabel3.setFont(new java.awt.Font("AlArabiya",0,16));
				jLabel3.setBounds(13, 188, 487, 27);
			}
			{
				jLabel4 = new JLabel();
				getContentPane().add(jLabel4);
				jLabel4.setText("Problema de la mochila");
				jLabel4.setHorizontalAlignment(SwingConstants.CENTER);
				jLabel4.setFont(new java.awt.Font("AlArabiya",0,16));
				jLabel4.setBounds(12, 96, 487, 27);
			}
			{
				jLabel5 = new JLabel();
				getContentPane().add(jLabel5);
				jLabel5.setText("Curso 2008/2009. Convocatoria Enero 2009");
				jLabel5.setHorizontalAlignment(SwingConstants.CENTER);
				jLabel5.setFont(new java.awt.Font("AlArabiya",0,16));
				jLabel5.setBounds(6, 236, 494, 40);
			}
			pack();
			// The explicit size replaces whatever pack chose.
			this.setSize(521, 394);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void jBSalirActionPerformed(ActionEvent evt) {
		this.setVisible(false);
	}

	public void setPadre(mochilaUI padre) {
		this.padre = padre;
	}

	public mochilaUI getPadre() {
		return padre;
	}

}
