/*
 * Starts the Spring Boot application, scanning com.lc.ibps and all its subpackages for components,
 * not only com.lc.ibps.saas.
 */
package com.lc.ibps.saas;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication(scanBasePackages = "com.lc.ibps")
public class SaasApplication {
	public static void main(String[] args) {
		SpringApplication.run(SaasApplication.class, args);
	}
}
