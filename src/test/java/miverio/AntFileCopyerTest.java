/*
 * Tests a copier that reads a list of paths and copies each listed file under a destination
 * folder, keeping its relative path, along with its single-file copy helper. The TemporaryFolder
 * rule gives each test a fresh folder that is deleted afterwards. Listed paths and bare names
 * resolve against the working folder, so the tests must run from the project root.
 */
package miverio;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class AntFileCopyerTest {

	@Rule
	public TemporaryFolder pasta = new TemporaryFolder();

	/**
	 * Reads the whole file so copies can be compared byte for byte.
	 */
	private static byte[] ler(String caminho) throws Exception {
		return Files.readAllBytes(new File(caminho).toPath());
	}

	@Test
	public void mainCopiaOsArquivosListados() throws Exception {
		// Listed paths are read relative to the working folder, the project's root.
		String fonte = "src/main/java/miverio/AntFileCopyer.java";
		File lista = pasta.newFile("lista.txt");
		// The comment line and blank line must produce no entry, as the final assertion checks.
		Files.write(lista.toPath(), ("# comentario\n\npom.xml\n" + fonte + "\n").getBytes());
		File destino = new File(pasta.getRoot(), "destino");
		AntFileCopyer.main(new String[] { lista.getPath(), destino.getPath() });
		assertArrayEquals(ler("pom.xml"), ler(destino + "/pom.xml"));
		assertArrayEquals(ler(fonte), ler(destino + "/" + fonte));
		// File.list gives no fixed order, so the names are sorted before comparing.
		String[] feitos = destino.list();
		Arrays.sort(feitos);
		assertArrayEquals(new String[] { "pom.xml", "src" }, feitos);
	}

	@Test
	public void mainRelataErrosSemLancar() throws Exception {
		// Saved so the finally block can restore them; otherwise later tests would print into this
		// buffer.
		PrintStream out = System.out, err = System.err;
		ByteArrayOutputStream saida = new ByteArrayOutputStream();
		try {
			System.setOut(new PrintStream(saida, true));
			// Both streams feed one buffer, so the assertions hold whichever stream the message
			// goes to.
			System.setErr(new PrintStream(saida, true));
			AntFileCopyer.main(new String[] { new File(pasta.getRoot(), "nao-existe.txt").getPath(), "destino" });
			AntFileCopyer.main(new String[] { "lista.txt" });
		} finally {
			System.setOut(out);
			System.setErr(err);
		}
		assertTrue(saida.toString().contains("Arquivo nao encontrado"));
		assertTrue(saida.toString().contains("Quantidade de parametros errada"));
	}

	@Test
	public void copiarCriaPastasECopia() throws Exception {
		File origem = pasta.newFile("a.txt");
		byte[] bytes = { 1, 2, 3 };
		Files.write(origem.toPath(), bytes);
		// Both x and y are missing and must be created.
		String fundo = pasta.getRoot() + "/x/y/c.txt";
		AntFileCopyer.copiar(origem.getPath(), fundo);
		assertArrayEquals(bytes, ler(fundo));
		// A bare file name lands in the working folder.
		File solto = new File("copia-teste.tmp");
		try {
			AntFileCopyer.copiar(origem.getPath(), solto.getPath());
			assertArrayEquals(bytes, ler(solto.getPath()));
		} finally {
			// Deleted in finally because it lives outside the temporary folder.
			solto.delete();
		}
		File alvo = new File(pasta.getRoot(), "b.txt");
		try {
			// A missing source must fail before the target file is created.
			AntFileCopyer.copiar(new File(pasta.getRoot(), "falta.txt").getPath(), alvo.getPath());
			fail();
		} catch (FileNotFoundException e) {
			assertFalse(alvo.exists());
		}
	}
}
