/*
 * Builds a fixed-size window with a title, project labels and a button that hides it. Both
 * constructors run initGUI; the one taking a mochilaUI first records it as padre, readable through
 * getPadre.
 */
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

public class acercaUI extends JFrame {

	private static final long serialVersionUID = 1L;
	private mochilaUI padre;
	private JButton jBSalir;
	private JLabel jLAlumno;
	private JLabel jLDirector;
	private JLabel jLProblema;
	private JLabel jLCurso;
	private JLabel jLTitulo;
	private JLabel jLProyecto;

	/**
	 * Lets the window be opened on its own, created and shown on the Swing event thread as Swing
	 * requires.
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
			// Closing from the title bar disposes the window, while Salir only hides it.
			setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
			// With no layout manager each component keeps exactly the bounds set below, so moving
			// or resizing one means editing its numbers by hand.
			getContentPane().setLayout(null);
			setTitle("Acerca de...");
			{
				jBSalir = new JButton();
				getContentPane().add(jBSalir);
				jBSalir.setText("Salir");
				jBSalir.setBounds(413, 314, 80, 29);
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
				jLTitulo = new JLabel();
				getContentPane().add(jLTitulo);
				jLTitulo.setText("Diseño, aplicación y evaluación de un algoritmo evolutivo");
				jLTitulo.setHorizontalAlignment(SwingConstants.CENTER);
				// If the named font is not installed, Java substitutes its default font, so the
				// labels still render.
				jLTitulo.setFont(new java.awt.Font("AlArabiya",0,16));
				jLTitulo.setBounds(12, 57, 487, 27);
			}
			{
				jLAlumno = new JLabel();
				getContentPane().add(jLAlumno);
				jLAlumno.setText("Alumno: Pedro Gómez Sanz");
				jLAlumno.setHorizontalAlignment(SwingConstants.CENTER);
				jLAlumno.setFont(new java.awt.Font("AlArabiya",0,16));
				jLAlumno.setBounds(12, 155, 487, 27);
			}
			{
				jLDirector = new JLabel();
				getContentPane().add(jLDirector);
				jLDirector.setText("Director: Luis Martín Pérez");
				jLDirector.setHorizontalAlignment(SwingConstants.CENTER);
				jLDirector.setFont(new java.awt.Font("AlArabiya",0,16));
				jLDirector.setBounds(13, 188, 487, 27);
			}
			{
				jLProblema = new JLabel();
				getContentPane().add(jLProblema);
				jLProblema.setText("Problema de la mochila");
				jLProblema.setHorizontalAlignment(SwingConstants.CENTER);
				jLProblema.setFont(new java.awt.Font("AlArabiya",0,16));
				jLProblema.setBounds(12, 96, 487, 27);
			}
			{
				jLCurso = new JLabel();
				getContentPane().add(jLCurso);
				jLCurso.setText("Curso 2008/2009. Convocatoria Enero 2009");
				jLCurso.setHorizontalAlignment(SwingConstants.CENTER);
				jLCurso.setFont(new java.awt.Font("AlArabiya",0,16));
				jLCurso.setBounds(6, 236, 494, 40);
			}
			pack();
			// Called after pack so the window always opens at 521 by 394, whatever size pack
			// chose.
			this.setSize(521, 394);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Hidden rather than disposed, so the same instance can be shown again with setVisible(true).
	 */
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
